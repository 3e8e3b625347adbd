/*
 * Dialog that shows a title and explanation from OptimizerFinishData above a wide banner ad. Its
 * constructor turns off the small banner, enables the wide banner only for the non-full version,
 * and sets useSystemOverlay from the lock setting. This must happen before onCreate, because
 * BaseDialog.setContentView reads these flags when it loads the ads and sets up the window.
 * onCreate inflates the view binding first, and every step after it uses that binding.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.databinding.OptimizerDialogWideAdBinding;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.OptimizerFinishData;

public class WideAdDialog extends BaseDialog {
    public Context context;

    public OptimizerDialogWideAdBinding binding; /* View */
    public OptimizerFinishData adData; /* ad Data */

    public WideAdDialog(@NonNull Context context, OptimizerFinishData adData) {
        super(context);
        // Set before setContentView so applyWindowParams can use the overlay window type while the
        // lock feature is on.
        useSystemOverlay = database.isLockEnable();
        this.context = context;
        // The small banner is turned off here; loadAds then loads only the wide banner, and only
        // when the app is not the full version.
        this.adEnabled = false;
        this.wideAdEnabled = !ScreenAPI.getInstance(context).isFullVersion();
        this.adData = adData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the base dialog settings, a tap outside the content closes this dialog.
        setCanceledOnTouchOutside(true);

        // The binding has to exist before the text, visibility and listener steps below use it.
        inflateBinding();
        bindAdText();
        updateAdVisibility(); /* 광고 노출 여부 판단 */
        setCloseListener();
    }

    /**
     * 와이드 배너 광고 노출 여부에 따라 표출 여부 판단
     */
    public final void updateAdVisibility() {
        // Hides the ad container when wideAdEnabled is false, so no empty space is left.
        binding.optimzierWideADContainer.setVisibility(wideAdEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * binding inflate
     */
    public final void inflateBinding() {
        this.binding = OptimizerDialogWideAdBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
    }

    /**
     * Close 버튼 리스너 설정
     */
    public final void setCloseListener() {
        this.binding.ivOptimizerWideAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public final void bindAdText() {
        // adData must be non-null; its title and explanation are copied into the views once, when
        // the dialog is created.
        this.binding.optimizerWideAdTitle.setText(adData.getTitle());
        this.binding.optimizerWideAdExpalin.setText(adData.getExpalin());
    }
}
