/*
 * Dialog that shows a notice about storage with a close button; BaseDialog supplies the
 * full-screen window, ads and font.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.StorageInfo;

/**
 * 스토리지 안내 다이얼로그
 */
public class StorageNoticeDialog extends BaseDialog {

    /**
     * Created with the dialog's context in the constructor.
     */
    public StorageInfo usageAccessHelper;

    public ImageView closeButton; /* 닫기 이미지 */

    public StorageNoticeDialog(@NonNull Context context) {
        super(context);
        usageAccessHelper = new StorageInfo(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must follow inflateContent, and the tint and listener need closeButton bound.
        inflateContent();
        bindViews();
        tintCloseButton();
        setCloseListener();
    }

    /**
     * 내용을 인플레이트합니다.
     */
    public final void inflateContent() {
        // BaseDialog.setContentView, reached from here, also applies the window params and loads
        // the ads.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fassdk_optimizer_dialog_storage_notice, null ,false);
        setContentView(layout);
    }

    /**
     * 뷰를 바인드합니다.
     */
    @SuppressLint("CutPasteId")
    public final void bindViews() {
        // Uses the generated R id directly, unlike the other dialogs, which resolve ids by name
        // through resourceLoader.
        closeButton = findViewById(R.id.iv_storage_notice_close);
    }

    /**
     * 닫기 버튼 리스너를 설정합니다.
     */
    public final void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Change Close Button Color
     */
    public final void tintCloseButton() {
        // Tints the close icon with a color resource so it stands out against the dialog's
        // content.
        closeButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.tnear_basic_87));
    }

}
