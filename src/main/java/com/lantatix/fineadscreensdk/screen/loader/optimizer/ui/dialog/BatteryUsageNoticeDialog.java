/*
 * Dialog that shows a battery usage notice with a close button; it gets its full-screen window,
 * ads and font from BaseDialog.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.R;

public class BatteryUsageNoticeDialog extends BaseDialog {

    public ImageView closeButton;

    public BatteryUsageNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public final void inflateContent() {
        // Inflates with no parent and passes the view to BaseDialog.setContentView, which also
        // styles the window and loads ads.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fassdk_optimizer_dialog_battery_usage_notice, null ,false);
        setContentView(layout);
    }

    public final void bindViews() {
        // Depends on inflateContent having set the content; otherwise findViewById returns null
        // and the steps that follow fail.
        closeButton = findViewById(resourceLoader.id.get("iv_battery_usage_notice_close"));
    }

    public final void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void tintCloseButton() {
        closeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.tnear_basic_87));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: closeButton must be bound before it is tinted or given a listener.
        inflateContent();
        bindViews();
        tintCloseButton();
        setCloseListener();
    }
}
