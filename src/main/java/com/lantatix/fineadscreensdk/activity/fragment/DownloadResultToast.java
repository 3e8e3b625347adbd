/*
 * Reports a finished font download with a toast from the fragment's handler, and selects the
 * downloaded font when the download succeeded.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

public class DownloadResultToast implements Runnable {
    public final DownloadCallback callback;

    public final int result;

    public DownloadResultToast(final DownloadCallback callback, final int result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        String message;
        // Zero means success; any other code shows the failure string and leaves the pending
        // selection unchanged.
        if (result != 0) {
            message = callback.holder.getFragment().getResourceLoader().getString("fassdk_toast_send_report_fail");
        } else {
            message = callback.holder.getFragment().getResourceLoader().getString("fassdk_str_download_completed");
            callback.holder.selectFont(callback.font);
        }

        callback.holder.getFragment().showToast(message);
    }
}
