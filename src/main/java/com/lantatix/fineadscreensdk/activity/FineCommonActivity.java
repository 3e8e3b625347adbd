/*
 * Root activity for the SDK screens. It wraps the context for font scaling, and once
 * ScreenPreference reports that initialization is complete, it shows the update popup if
 * AppNoticeManager returns one; otherwise a non-ScreenActivity screen asks for a bottom notice and
 * opens AppNoticeActivity for it. The dark theme and font scale are then applied, unless onCreate
 * returned early because the activity is finishing or destroyed. onDestroy dismisses the update
 * dialog kept from onCreate.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.finechubsdk.util.FontScaleUtil;
import com.lantatix.notice.FineNoticePopupListener;
import com.lantatix.notice.UpdateViewCloseListener;
import com.lantatix.notice.data.AppNotice;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.ScreenPreference;

public class FineCommonActivity extends AppCompatActivity {

    /**
     * Holds the dialog returned by showUpdatePopup, or null when no update popup was shown, so
     * that onDestroy can dismiss it.
     */
    public AlertDialog updatePopupDialog;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontScaleUtil.fontScaleWrap(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 초기화 완료 체크
        if (ScreenPreference.getInstance(this).getIsInitComplete()) {
            // These early returns also skip the dark theme and font scale steps further down.
            if (isFinishing()){
                LogUtil.e("FineCommonActivity", "isFinishing ::: return");
                return;
            }

            if (isDestroyed()) {
                LogUtil.e("FineCommonActivity", "isDestroyed ::: return");
                return;
            }

            // 강제 업데이트 존재 여부 확인
            try {
                // The assignment sits inside the condition: a null result means no update popup,
                // and only then, and only for screens that are not a ScreenActivity, is the bottom
                // notice checked. For example, a ScreenActivity with no pending update shows
                // neither popup.
                if ((updatePopupDialog = AppNoticeManager.getInstance(this).showUpdatePopup(this, 0, new UpdateViewCloseListener () {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void doUpdate() {

                        // ScreenActivity에서만 앱 종료 처리
                        if (((Object) FineCommonActivity.this) instanceof ScreenActivity && !FineCommonActivity.this.isFinishing()) {
                            FineCommonActivity.this.finish();
                        }
                    }

                })) == null && !(((Object) FineCommonActivity.this) instanceof ScreenActivity)) {
                    // 하단 공지사항 존재 여부 확인
                    AppNoticeManager.getInstance(this)
                            .checkAndGetNoticePopup("POPUP_BOTTOM", new FineNoticePopupListener() {
                                @Override
                                public void onNoticePopup(boolean bResult, @Nullable AppNotice appNotice) {
                                    // 공지사항 액티비티 실행
                                    if (bResult) {
                                        // Runs only when bResult is true; appNotice is passed on
                                        // exactly as it was received.
                                        AppNoticeActivity.startActivity(FineCommonActivity.this, appNotice);
                                        // 시스템이 새 Activity를 띄우는 Animation 을 교체
                                        overridePendingTransition(R.anim.fassdk_slide_up, R.anim.fassdk_nothing);

                                    }
                                }
                            });
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        // 다크 테마 적용
        try {
            DarkThemeUtil.apply(this);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // FontScale 적용
        try {
            FontScaleUtil.fontScaleWrap(this);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Dismissing here keeps the dialog from outliving its window; failures are logged.
            if(updatePopupDialog != null) updatePopupDialog.dismiss();
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }
}
