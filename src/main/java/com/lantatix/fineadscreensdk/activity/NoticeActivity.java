/*
 * Base activity that, once initial setup is recorded as complete, offers an update popup on
 * creation. If no popup is shown and the screen is not a ScreenActivity, it checks for a bottom
 * notice and opens it in AppNoticeActivity. It then applies the dark theme and font scaling, and
 * attachBaseContext wraps the base context with the same font scaling. The popup handle is kept in
 * updatePopup so onDestroy can dismiss it.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.finechubsdk.util.CategoryLoader;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.notice.FineNoticePopupListener;
import com.lantatix.notice.UpdateViewCloseListener;
import com.lantatix.notice.data.AppNotice;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.ScreenPreference;

public class NoticeActivity extends AppCompatActivity {

    public AlertDialog updatePopup = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(ScreenPreference.getInstance(this).getIsInitComplete()) {

            // These early returns also skip the dark theme and font scale steps below.
            if (isFinishing()) {
                LogUtil.e("FineCommonActivity", "isFinishing ::: return");
                return;
            }
            else if (isDestroyed()) {
                LogUtil.e("FineCommonActivity", "isDestroyed ::: return");
                return;
            }

            try {
                updatePopup = AppNoticeManager.getInstance(this).showUpdatePopup(this, 0, new UpdateViewCloseListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void doUpdate() {
                        // Only a ScreenActivity closes itself when the user chooses to update, and
                        // only if it is not already finishing.
                        if (NoticeActivity.this instanceof ScreenActivity && !NoticeActivity.this.isFinishing()) {
                            finish();
                        }
                    }
                });

                // A null popup means no update is offered, so the bottom notice is checked only
                // then and the two are not shown together here.
                if (updatePopup == null) {
                    if (!(this instanceof ScreenActivity)) {
                        checkBottomNotice();
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        try{
            DarkThemeUtil.apply(this);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        try{
            CategoryLoader.fontScaleWrap(this);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CategoryLoader.fontScaleWrap(newBase));
    }

    /**
     * 하단 공지사항 체크 및 팝업 노출
     */
    public void checkBottomNotice(){
        checkNoticePopup(new FineNoticePopupListener() {
            @Override
            public void onNoticePopup(boolean isHasNotice,@Nullable AppNotice notice) {
                // notice may be null; the notice activity is started only when one is reported.
                if(isHasNotice){

                    startNoticeActivity(notice);
                }
            }
        });
    }

    public final void checkNoticePopup(FineNoticePopupListener mListener){
        AppNoticeManager.getInstance(this)
                .checkAndGetNoticePopup("POPUP_BOTTOM", mListener);
    }

    public final void startNoticeActivity(@Nullable AppNotice notice){

        AppNoticeActivity.startActivity(this, notice );
        // Applies the slide-up enter animation to the notice screen just started.
        overridePendingTransition(R.anim.fassdk_slide_up, R.anim.fassdk_nothing);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try{
            // Dismissed here so the dialog does not outlive its activity's window.
            if(updatePopup != null) {
                updatePopup.dismiss();
            }
        }catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
