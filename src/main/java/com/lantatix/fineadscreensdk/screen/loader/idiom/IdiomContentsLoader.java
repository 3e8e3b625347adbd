/*
 * Provides the idiom study screen to the CommonContentsLoader framework. setView inflates the
 * layout, opens the user table, restores the last list index and size, and attaches an
 * IdiomDetailPagerAdapter sized to that list. onResume rebuilds the adapter when the database
 * reports that the list changed. The loader also supplies the bottom bar buttons, the settings
 * items, a theme preview and a readiness check. Its state is the inherited index, size, pager and
 * request fields, which its methods read and update in turn.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom;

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
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSettingTextSizeActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomDetailPagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.IdiomNotiManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

public class IdiomContentsLoader extends CommonContentsLoader {

    /**
     * Created in setView; addContentsView and setSwipeOutAtEnd use it, so they depend on setView
     * having run.
     */
    public ResourceLoader resourceLoader;

    public IdiomSetting idiomDataStore;

    public IdiomDetailPagerAdapter screenPagerAdapter;

    /**
     * Null until initUserTable runs; refreshIfChanged checks for that, but most other users of
     * this field do not.
     */
    public IdiomDatabase studyManager;


    public IdiomContentsLoader(Context context) {
        super(context);
    }

    public final void initUserTable() {
        idiomDataStore = IdiomSetting.getInstance(context);
        studyManager = IdiomDatabase.getInstance(context);
        // Builds or prepares the user's study table from the current settings, before
        // restoreListState reads the list size from it.
        studyManager.createUserTable(idiomDataStore);
    }

    public final void addContentsView(final LinearLayout parentsView) {
        // MATCH_PARENT with weight 1 makes the screen layout take all of the parent's free space.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        lp.weight = 1;
        View view = resourceLoader.inflateLayout("fassdk_view_screen_idiom");
        parentsView.addView(view, lp);
    }

    /**
     * 와이드 배너를 보여줄지 결정
     */
    public final void updateWideBannerFlag(){
        mIsShowWideBanner = isNeedToShowWideBannerAD();
    }

    /**
     * 리스트 기본 데이터 설정
     *
     */
    public final void restoreListState() {
        // Reads the index saved by the notification manager and the list size from the database;
        // setFirstIndex and the pager both start from this index.
        mListIndex = IdiomNotiManager.getInstance(context).checkIsSeeingList();
        mListSize = studyManager.getListSize();
        setFirstIndex(mListIndex);

        TNotificationManager.updateNotification(context);
    }

    /**
     * PagerAdapter 설정
     */
    public final void setupPagerAdapter() {
        // The adapter gets only a count, not the items, and keeps the wide banner flag it was
        // built with, so a changed flag needs a new adapter.
        screenPagerAdapter = new IdiomDetailPagerAdapter(context, mListSize, request, mIsShowWideBanner);
        screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
        vp_common_screen.setAdapter(screenPagerAdapter);
        // Set after setAdapter, because ViewPager ignores setCurrentItem when it has no adapter or
        // its count is zero.
        vp_common_screen.setCurrentItem(mListIndex);
    }

    /**
     * PageChangeListener 초기화
     */
    public final void setupPageChangeListener() {
        initOnpageChangeListener(studyManager);
        setOnPageChangeListener(studyManager);
    }

    /**
     * PagerAdapter 업데이트 (리스트 변경 시)
     */
    private void refreshIfChanged() {
        // Does nothing unless the database reports a changed list. restoreListState reloads the
        // index and size and updates the notification first.
        if (studyManager != null && studyManager.isChangedList()) {
            restoreListState();
            initValue();
            // Read again after initValue, so the new adapter is sized from the database and not
            // from any value initValue leaves.
            mListSize = studyManager.getListSize();
            // The old pages and adapter are cleared before the new adapter is attached, so no page
            // from the old list survives.
            vp_common_screen.removeAllViews();
            vp_common_screen.setAdapter(null);

            setOnPageChangeListener(studyManager);
            screenPagerAdapter = new IdiomDetailPagerAdapter(context, mListSize, request, mIsShowWideBanner);
            screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
            vp_common_screen.setAdapter(screenPagerAdapter);
            screenPagerAdapter.notifyDataSetChanged();
            // The base class also receives the new adapter, as in setView, so it does not keep a
            // reference to the old one.
            setPagerAdapter(screenPagerAdapter);
            vp_common_screen.setCurrentItem(mListIndex);

            TNotificationManager.updateNotification(context);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if(idiomDataStore != null){
            // Also clears the stored explain list, so it does not carry over into the next
            // session.
            idiomDataStore.clearExplainList();
        }
    }

    @Override
    public ScreenBottomData getScreenBottomData() {
        // This local loader shadows the field, so the bottom bar can be built even before setView
        // has run.
        ResourceLoader resourceLoader = ResourceLoader.createInstance(this.context);
        //Home 버튼 이미지
        int leftIcon = resourceLoader.drawable.get("fassdk_btn_home_idiom");
        View.OnClickListener leftIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call setShown before leaving the screen, so the current item is
                // recorded first.
                setShown(studyManager);
                // Opens the main idiom screen at the current list index.
                request.doUnlockClick(IdiomMainActivity.getIntent(context, mListIndex, "main", true), false);
            }
        };

        //체크 버튼 이미지
        int rightIcon = resourceLoader.drawable.get("fassdk_btn_home_check");
        View.OnClickListener rightIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShown(studyManager);
                Intent intent = new Intent();
                intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE");
                request.doUnlockClick(intent, true);
            }
        };

        return new ScreenBottomData(leftIcon, "",leftIconClickListener, rightIcon,null, rightIconClickListener);
    }

    @Override
    public boolean canShowBannerAD() {
        // The regular banner and the wide banner are exclusive: the banner shows only when the
        // wide one is off.
        return !mIsShowWideBanner;
    }

    @Override
    public void setView(final LinearLayout parentsView) {
        resourceLoader = ResourceLoader.createInstance(context);

        // 와이드 배너를 보여줄지 결정
        updateWideBannerFlag();
        addContentsView(parentsView);
        // initUserTable has to come before restoreListState, which reads the list size from
        // studyManager.
        initUserTable();
        restoreListState();
        setContentsView(parentsView);
        setOnUserInterAction();
        // The adapter is built from the index and size that restoreListState set.
        setupPagerAdapter();
        setupPageChangeListener();
        setPagerAdapter(screenPagerAdapter);
        setHandler();
    }

    @Override
    public ArrayList<CustomSettingItem> getContenstSettingForDisplay() {
        ArrayList<CustomSettingItem> list = new ArrayList<>();
        final IdiomSetting idiomSetting = IdiomSetting.getInstance(this.context);

        // Mode 1 selects the Chinese-character label; any other value selects the Korean one.
        int idiomPosition = idiomSetting.getIdiomCharacterMode();

        String txtString = "";
        if(idiomPosition != 1){
            txtString = RManager.getText(this.context, "fassdk_idiom_larger_korean");
        } else {
            txtString = RManager.getText(this.context, "fassdk_idiom_larger_chinese");
        }

        list.add(CustomSettingItem.Builder.aCustomSettingItem()
                .withTitle(RManager.getText(this.context, "fassdk_idiom_character_size"))
                .withClickListner(new OnCustomSettingClickListener() {
                    @Override
                    public void onCustomSettingClick(CustomSettingItem item) {
                        IdiomSetting idiomSetting = IdiomSetting.getInstance(context);
                        // Clearing the first-run flag means the item is no longer marked new the
                        // next time this list is built.
                        idiomSetting.setFirstRunCharacterMode(false);

                        IdiomSettingTextSizeActivity.startActivity(context);
                    }
                })
                .withOption(txtString)
                .withIsNew(IdiomSetting.getInstance(this.context).isFirstRunCharacterMode())
                .build());

        return list;
    }

    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        ArrayList<CustomSettingItem> list = new ArrayList<>();

        final IdiomSetting idiomSetting = IdiomSetting.getInstance(this.context);
        final IdiomDatabase idiomDatabase = IdiomDatabase.getInstance(this.context);

        //디폴트 설정값 정의 및 설정값 리턴 -> checked : idiomDatabase.isExplainHide()
        list.add(new CustomSettingItem(RManager.getText(this.context, "fassdk_idiom_hide_explain"),
                null,
                null,
                new OnCustomSettingChangeListener(){
                    public void OnCustomSettingChange(boolean isChecked){
                         // Turning hiding off also clears the stored explain list. The change is
                         // logged as ON or OFF.
                         idiomDatabase.setIsExplainHide(isChecked);
                         if(!isChecked){
                            idiomSetting.clearExplainList();
                         }
                        FirebaseAnalyticsHelper.getInstance(context).writeLog("SETTING_SHOW_IDIOM_EXPLAIN", isChecked ? "ON" : "OFF");
                    }
                },
                idiomDatabase.isExplainHide()));

        list.add(new CustomSettingItem(RManager.getText(this.context, "fassdk_common_initialize_study_list"),
                RManager.getText(this.context, "fassdk_common_initialize_study_summary"),
                new OnCustomSettingClickListener(){
                    public void onCustomSettingClick(CustomSettingItem item){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String message = RManager.getText(context, "fassdk_common_study_initialize_message");
                        builder.setMessage(message);
                        builder.setPositiveButton(RManager.getText(context, "fassdk_common_yes"), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the study list on Yes, then posts the confirmation toast
                                // to the main looper; No does nothing.
                                IdiomDatabase.getInstance(context).deleteStudyList();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, RManager.getText(context, "fassdk_common_study_initialize_success"), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        builder.setNegativeButton(RManager.getText(context, "fassdk_common_no"), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        builder.create().show();
                    }
                },
                null,
                false));

        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume, so returning to the screen picks up list changes made
        // elsewhere.
        refreshIfChanged();
    }

    @Override
    public void setSwipeOutAtEnd() {
        super.setSwipeOutAtEnd();
        // Resets the shown state, labelled with the idiom title string, when the user swipes out
        // past the end.
        resetShown(studyManager,resourceLoader.getString("fassdk_idiom"));
    }

    @Override
    public void onUserInterAction() {
        super.onUserInterAction();
        setShown(studyManager);
    }


    @Override
    public void setPreview(@NonNull ThemePreviewData themePreviewData) {
        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        // The preview is built at index 0 with the preview's own character mode rather than the
        // stored setting.
        IdiomScreenFragment idiomScreenFragment = new IdiomScreenFragment(context, 0, request, mIsShowWideBanner, themePreviewData.getIdiomCharacterMode());
        themePreviewData.parentsView.addView(idiomScreenFragment, lp);
    }

    @Override
    public void prepareContents(final OnPreparedListener onPreparedListener) {
        // A null listener means nothing to report, so no database check is made.
        if(onPreparedListener == null) {
            return;
        }

        IdiomDatabase idiomDatabase = IdiomDatabase.getInstance(context);
        boolean canContinue = idiomDatabase.isAvailable();
        // Reports 1 when the idiom database is available and 999 otherwise.
        if(canContinue) {
            onPreparedListener.onPrepared(1);
        } else {
            onPreparedListener.onPrepared(999);
        }
    }
}
