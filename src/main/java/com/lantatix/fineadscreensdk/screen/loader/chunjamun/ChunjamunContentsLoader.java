/*
 * Lock-screen loader for the chunjamun category, built on the pager from CommonContentsLoader.
 * setView has to run first: it creates the resource loader and wide-banner flag, inflates the
 * layout, opens the settings and study database, loads the list index and size, and then wires the
 * pager adapter and page listener. onResume rebuilds the pager when the database reports a changed
 * list. The class also supplies two settings items and a bottom bar whose buttons mark the list as
 * shown before asking the request to unlock with an intent.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.OnCustomSettingChangeListener;
import com.lantatix.fineadscreensdk.api.OnCustomSettingClickListener;
import com.lantatix.fineadscreensdk.common.CommonContentsLoader;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunScreenPagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment.ChunjamunScreenView;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunSettings;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

public class ChunjamunContentsLoader extends CommonContentsLoader {

    public ChunjamunSettings userDb; // 학습완료 여부 등 변수 저장
    public ChunjamunDatabase studyListManager; // 기본 학습 데이터 변수 저장
    public ChunjamunScreenPagerAdapter screenPagerAdapter;

    public ResourceLoader mResourceLoader;

    public ChunjamunContentsLoader(Context context) {
        super(context);
    }
    public final void addContentsView(final LinearLayout contentContainerView){
        // Both -1 values equal MATCH_PARENT, and a weight of 1 makes the view take the remaining
        // space in the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0f;
        // mResourceLoader is only assigned in setView, so this method and setSwipeOutAtEnd depend
        // on setView having run first.
        View sdkView = mResourceLoader.inflateLayout("fassdk_view_screen_chunjamun");
        contentContainerView.addView(sdkView, params);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 리스트가 변경되었을 경우에 다시 불러와줌.
        refreshList();
    }
    private void refreshList(){
        // studyListManager stays null until setView has called initDatabase, so a resume before
        // that does nothing.
        if(studyListManager==null){
            return;
        }
        // 데이터가 변경되었는지 여부 확인.
        if ( studyListManager.isChangedList()){
            loadListState();     // 실행되어있는 강의 index 값 호출
            super.initValue();
            mListSize = studyListManager.getListSize();
            // The adapter is rebuilt instead of updated, because the page count is passed to its
            // constructor. Old pages and the old adapter are cleared first, and then the pager is
            // returned to the index that loadListState just loaded.
            vp_common_screen.removeAllViews();
            vp_common_screen.setAdapter(null);
            super.setOnPageChangeListener(studyListManager);
            screenPagerAdapter = new ChunjamunScreenPagerAdapter(this.context, mListSize, this.request, mIsShowWideBanner);
            screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
            vp_common_screen.setAdapter(screenPagerAdapter);
            screenPagerAdapter.notifyDataSetChanged();
            setPagerAdapter(screenPagerAdapter);
            vp_common_screen.setCurrentItem(mListIndex);
            TNotificationManager.updateNotification(this.context);
        }

    }

    // 리스트 데이터 상태 로드
    public final void loadListState() {
        // The index comes from the notification manager's current list and is also handed to the
        // static setFirstIndex, which CommonContentsLoader keeps.
        mListIndex = ChunjamunNotiManager.getInstance(context).checkIsSeeingList(); // 현재 가장 우선순위의 강좌목록 Index 호출
        mListSize = studyListManager.getListSize();
        CommonContentsLoader.setFirstIndex(mListIndex);
        TNotificationManager.updateNotification(this.context);
    }

    public final void initDatabase(){
        // 설정 로드
        userDb = ChunjamunSettings.getInstance(context);

        // 기본 학습 데이터 로드
        studyListManager = ChunjamunDatabase.getInstance(context);
        // createUserTable takes the settings object, so the settings have to be loaded first.
        studyListManager.createUserTable(userDb);   // 사용자 테이블 생성
    }
    public final void updateWideBannerFlag(){
        mIsShowWideBanner = isNeedToShowWideBannerAD();
    }

    public final void setupPagerAdapter(){
        screenPagerAdapter = new ChunjamunScreenPagerAdapter(this.context, mListSize, this.request, mIsShowWideBanner);
        screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
        vp_common_screen.setAdapter(screenPagerAdapter);
        vp_common_screen.setCurrentItem(mListIndex);
    }
    public final void setupPageChangeListener(){
        super.initOnpageChangeListener(studyListManager);
        super.setOnPageChangeListener(studyListManager);
    }

    @Override
    public void setView(final LinearLayout contentContainerView){
        // The order matters. The resource loader is needed by addContentsView, the wide-banner
        // flag is passed to the adapter, and loadListState supplies the mListSize and mListIndex
        // that setupPagerAdapter uses.
        mResourceLoader = ResourceLoader.createInstance(this.context);
        updateWideBannerFlag();
        addContentsView(contentContainerView);
        initDatabase();
        // 리스트 인덱스값과 사이즈 표시
        loadListState();
        super.setContentsView(contentContainerView);
        super. setOnUserInterAction();

        setupPagerAdapter();
        // OnPageChangeListener 정의
        setupPageChangeListener();
        super.setPagerAdapter(screenPagerAdapter);
        super.setHandler();
    }

    @Override
    public void destroy() {
        super.destroy();

        // userDb is null if destroy runs before setView, hence the check.
        if (userDb != null)
            userDb.clearExplainList();
    }

    @Override
    public boolean canShowBannerAD() {
        // The regular banner is offered only when the wide banner is not being shown.
        return !mIsShowWideBanner;
    }



    @Override
    public void setPreview(@NonNull ThemePreviewData themePreviewData) {
        ResourceLoader rm = ResourceLoader.createInstance(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0f;
        // The preview always renders page 0 with the current wide-banner flag and does not touch
        // the study database.
        ChunjamunScreenView sdkView = new ChunjamunScreenView(context, 0, request, mIsShowWideBanner);
        themePreviewData.parentsView.addView(sdkView, params);
    }

    @Override
    public void setSwipeOutAtEnd(){
        super.setSwipeOutAtEnd();
        // Swiping past the last page resets the shown state, passing the category's display
        // string.
        resetShown(studyListManager, mResourceLoader.getString("fassdk_chunjamun"));
    }
    @Override
    public void onUserInterAction(){
        super.onUserInterAction();
        // 사용자 이벤트 이후부터 계속 보기
        setShown(studyListManager);
    }
    @Override
    public void prepareContents(final OnPreparedListener onPreparedListener) {
        if ( onPreparedListener != null ){
            ChunjamunDatabase database = ChunjamunDatabase.getInstance(this.context);
            // Reports 1 when the database is available and 999 when it is not; with a null
            // listener nothing is checked.
            if (database.isAvailable()) {
                onPreparedListener.onPrepared(1);
            } else {
                onPreparedListener.onPrepared(999);
            }
        }

    }

    public ArrayList<CustomSettingItem> getContenstSetting (){
        ArrayList<CustomSettingItem> list = new ArrayList<>();
        final ChunjamunSettings settings = ChunjamunSettings.getInstance(context);
        final ChunjamunDatabase database = ChunjamunDatabase.getInstance(context);

        // A toggle whose starting value comes from database.isExplainHide(). Turning it off also
        // clears the stored explain list, and every change is logged as ON or OFF.
        list.add(new CustomSettingItem(RManager.getText(context, "fassdk_chunjamun_hide_explain"), null, null, new OnCustomSettingChangeListener() {
            @Override
            public void OnCustomSettingChange(boolean changedValue) {
                database.setIsExplainHide(changedValue);
                if(changedValue == false){
                    settings.clearExplainList();
                }

                FirebaseAnalyticsHelper.getInstance(context).writeLog("SETTING_SHOW_CHUNJAMUN_EXPLAIN", changedValue ? "ON" : "OFF");
            }
        }, database.isExplainHide()));

        // A click item that asks for confirmation. Yes deletes the study list and posts a toast to
        // the main looper; No does nothing.
        list.add(new CustomSettingItem(RManager.getText(context, "fassdk_common_initialize_study_list"), RManager.getText(context, "fassdk_common_initialize_study_summary"), new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(CustomSettingItem item) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(RManager.getText(context, "fassdk_common_study_initialize_message"));
                builder.setPositiveButton(RManager.getText(context, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChunjamunDatabase.getInstance(context).deleteStudyList();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, RManager.getText(context, "fassdk_common_study_initialize_success"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                builder.setNegativeButton(RManager.getText(context, "fassdk_common_no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }, null, false));

        return list;
    }
    @Override
    public ScreenBottomData getScreenBottomData() {

        ResourceLoader rm = ResourceLoader.createInstance(context);
        // The home button marks the list as shown and unlocks with a main-activity intent for the
        // current index. The check button sends an intent with action ACTION_SAVE_SCORE_AND_CLOSE
        // and passes true as the second argument.
        int home = rm.drawable.get("fassdk_btn_home_chunjamun");
        View.OnClickListener homeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShown(studyListManager);
                // 화면 되돌아가기
                Intent intent = ChunjamunMainActivity.getIntent(context, mListIndex, "main", true);
                request.doUnlockClick(intent, false);
            }
        };
        int save_user = rm.drawable.get("fassdk_btn_home_check");
        View.OnClickListener saveOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShown(studyListManager);
                Intent intent = new Intent();
                intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE");
                request.doUnlockClick(intent, true);
            }
        };
        // The home button gets an empty label and the check button a null one.
        return new ScreenBottomData(home, "", homeOnClickListener, save_user, null, saveOnClickListener);
    }
}
