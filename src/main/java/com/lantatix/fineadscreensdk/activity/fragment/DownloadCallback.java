/*
 * Receives the result of one font download for a list row. It posts a DownloadResultToast to the
 * fragment's handler, then clears the font's loading flag and refreshes the list so the row leaves
 * its progress state.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;

public class DownloadCallback implements FineFontManager.FontDownloadReceiveListener {
    public final SettingFontTypeFragment.FontViewHolder holder;
    public final FineFont font;

    public DownloadCallback(final SettingFontTypeFragment.FontViewHolder holder, final FineFont font) {
        this.holder = holder;
        this.font = font;
    }

    @Override
    public void onReceive(final int nResult) {
        holder.getFragment().handler.post(new DownloadResultToast(this, nResult));

        font.isLoading = false;
        holder.refreshItemList();
    }
}
