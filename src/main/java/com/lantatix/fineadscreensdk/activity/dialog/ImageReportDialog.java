/*
 * Sends a report about a screen-theme image and toasts the outcome. The constructor keeps the
 * image URI, and sendImageReport overrides the base dialog's hook to forward email, type and
 * content to ScreenThemeHttpManager under the "screenTheme" label.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.theme.ScreenThemeHttpManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.jalvano.feature.dialog.ImageReportBaseDialog;

public class ImageReportDialog extends ImageReportBaseDialog {

    /**
     * Kept from the constructor; sendImageReport reports this value, not its own imageUri
     * parameter.
     */
    public String imageUri;

    public ImageReportDialog(@NonNull Context context, String mSrcImageFromUri) {
        super(context, mSrcImageFromUri);

        imageUri = mSrcImageFromUri;
    }

    // 이미지 신고처리
    @Override
    public void sendImageReport(String imageUri, String email, String type, String content) {
        try {
            ScreenThemeHttpManager.getInstance(getContext()).sendImageReport(this.imageUri, "screenTheme", email, type, content, new ScreenThemeHttpManager.SimpleServerListener() {
                @Override
                public void onSendToServerDone(boolean bSuccess) {
                    // On failure the dialog stays open after the message; if sending throws, it is
                    // dismissed instead.
                    if (bSuccess) {
                        showMessage(ResourceLoader.createInstance(getContext()).getString("fassdk_toast_send_report_success"));
                        dismiss();
                    } else {
                        showMessage(ResourceLoader.createInstance(getContext()).getString("fassdk_toast_send_report_fail"));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            dismiss();
        }
    }

    private void showMessage(String message)
    {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

}
