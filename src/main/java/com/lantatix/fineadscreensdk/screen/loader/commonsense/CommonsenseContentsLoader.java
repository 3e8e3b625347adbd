/*
 * Builds the commonsense lock-screen pager and its settings. setView inflates the layout,
 * registers a broadcast receiver, loads the preference manager and database, restores the saved
 * list index and attaches a pager adapter sized to the database list. The preference and database
 * fields are shared with the inherited page listeners and with shown-tracking, so initPreferences
 * must run before loadListIndex and setupAdapter. On resume, or on a DB-update broadcast,
 * refreshContents rebuilds the adapter only when the database reports a changed list. The class
 * also supplies the bottom-bar buttons, a preview page, a readiness check and the settings items.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense;

import android.content.BroadcastReceiver;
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
import com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsensePagerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.dialog.CommonsenseCategoryDialog;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.util.CommonAPI;
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

/**
 * 상식 앱 Contents Loader
 */
public class CommonsenseContentsLoader extends CommonContentsLoader {
    /**
     * Assigned in initPreferences and null until setView reaches that step, which is why destroy
     * checks it before clearing the explain list.
     */
    public CommonsensePreferenceManager preference;
    /**
     * Database instance passed to the inherited page listeners, setShown and resetShown;
     * refreshContents checks it for null so it does nothing before initPreferences has set it.
     */
    public CommonsenseDatabase studyManager;
    /**
     * Replaced with a new adapter on every refresh that finds a changed list.
     */
    public CommonsensePagerAdapter screenPagerAdapter;


    /**
     * Created at the start of setView; addLayoutView and setSwipeOutAtEnd read it, so both rely on
     * setView having run first.
     */
    public ResourceLoader resourceLoader;

    public CommonsenseContentsLoader(Context context) {
        super(context);
    }

    @Override
    public void setView(final LinearLayout parentsView) {
        // The order matters: the loader must exist before addLayoutView inflates through it, the
        // banner flag must be set before setupAdapter passes it on, and initPreferences must run
        // before loadListIndex reads the list size from studyManager.
        resourceLoader = ResourceLoader.createInstance(context);
        updateWideBannerFlag();
        addLayoutView(parentsView);
        registerContentsReceiver();
        initPreferences();
        loadListIndex();
        setOnUserInterAction();
        setContentsView(parentsView);
        setupAdapter();
        initPageListeners();
        setPagerAdapter(screenPagerAdapter);
        setHandler();
    }


    /**
     * Takes the index from the notification manager and the size from the database, then stores
     * the index as the base class's static first index and refreshes the notification. It needs
     * studyManager to be set already.
     */
    public final void loadListIndex() {
        mListIndex = CommonsenseNotiManager.getInstance(context).checkIsSeeingList();
        mListSize = studyManager.getListSize();
        CommonContentsLoader.setFirstIndex(mListIndex);
        TNotificationManager.updateNotification(context);
    }

    /**
     * 설정 등을 불러오는 과정
     */
    public final void initPreferences() {
        preference = CommonsensePreferenceManager.getInstance(context);
        studyManager = CommonsenseDatabase.getInstance(context);
        // The user table is created with the preference manager, so preference has to be assigned
        // before this call.
        studyManager.createUserTable(preference);
        preference.checkPreference();
    }



    /**
     * Only the DB_UPDATE action does any work, by calling refreshContents; the loaded and error
     * actions are received but ignored.
     */
    public BroadcastReceiver contentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_SCREEN_CONTENTS_DB_LOADED")) {
                //Nothing to do
            } else if (action.equals("ACTION_SCREEN_CONTENTS_DB_UPDATE")) {
                refreshContents();
            } else if (action.equals("ACTION_SCREEN_CONTENTS_DB_ERROR")) {
                //Nothing to do
            }
        }
    };

    public final void addLayoutView(final LinearLayout parentsView) {
        // -1 is MATCH_PARENT for both width and height, and weight 1 lets the inflated view take
        // the remaining space in the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0f;
        View view = resourceLoader.inflateLayout("fassdk_view_screen_commonsense");
        parentsView.addView(view, params);
    }

    public final void registerContentsReceiver() {
        // Registered through CommonAPI, but destroy unregisters it directly on context.
        CommonAPI.getInstance(context).registerReceiver(context, contentsReceiver);
    }

    public final void updateWideBannerFlag() {
        //Wide Banner 표시 여부 확인
        mIsShowWideBanner = isNeedToShowWideBannerAD();
    }

    public final void setupAdapter() {
        // The adapter is sized to mListSize, and setCurrentItem then opens the saved page; with 30
        // items and index 12, page 12 is shown first.
        screenPagerAdapter = new CommonsensePagerAdapter(context, mListSize, request, mIsShowWideBanner, vp_common_screen);
        screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
        vp_common_screen.setAdapter(screenPagerAdapter);
        vp_common_screen.setCurrentItem(mListIndex);
    }

    public final void initPageListeners() {
        initOnpageChangeListener(studyManager);
        setOnPageChangeListener(studyManager);
    }


    @Override
    public boolean canShowBannerAD() {
        // The normal banner and the wide banner are mutually exclusive: the normal one is allowed
        // only when the wide one is off.
        return !mIsShowWideBanner;
    }

    @Override
    public void onBackPressed() {
        // The current page handles back first; super runs only if the page is not a
        // CommonsenseScreenFragment or its onBackPressed returns false.
        WideAdBannerLayout view = getCurrentFragmet();
        if ((view instanceof CommonsenseScreenFragment)
                && ((CommonsenseScreenFragment) view).onBackPressed()) {
            // handled by the current page
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setSwipeOutAtEnd() {
        super.setSwipeOutAtEnd();
        // After the base swipe-out handling, the shown state is reset with the string resource
        // used as its key.
        resetShown(studyManager, resourceLoader.getString("fassdk_commonsense_selected_"));

    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleanup is wrapped because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered; the exception is printed instead of escaping destroy.
        try {
            if(preference != null ){
                preference.clearExplainList();
            }
            if(contentsReceiver != null && context != null ){
                context.unregisterReceiver(contentsReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume checks the database, but the pager is rebuilt only if the list has changed.
        refreshContents();
    }

    private void refreshContents() {
        if (studyManager != null && studyManager.isChangedList()) {
            loadListIndex();
            initValue();
            mListSize = studyManager.getListSize();
            // The old views and adapter are cleared before a new adapter with the new size is
            // attached, then the base class is given the new adapter and the saved index is
            // restored.
            vp_common_screen.removeAllViews();
            vp_common_screen.setAdapter(null);
            setOnPageChangeListener(studyManager);
            screenPagerAdapter = new CommonsensePagerAdapter(context, mListSize, request, mIsShowWideBanner, vp_common_screen);
            screenPagerAdapter.setOnUserInterAction(mOnUserInterAction);
            vp_common_screen.setAdapter(screenPagerAdapter);
            screenPagerAdapter.notifyDataSetChanged();
            setPagerAdapter(screenPagerAdapter);
            vp_common_screen.setCurrentItem(mListIndex);
            TNotificationManager.updateNotification(context);
        }
    }

    @Override
    public void onUserInterAction() {
        super.onUserInterAction();
        // Each user interaction marks the current item as shown in the database.
        setShown(studyManager);
    }

    @Override
    public void prepareContents(OnPreparedListener listener) {
        // A null listener gets no callback; otherwise 1 reports a usable database and 999 reports
        // a database error.
        if (listener != null) {
            if (CommonsenseDatabase.getInstance(context).isAvailable()) {
                listener.onPrepared(1);//정상
            } else {
                listener.onPrepared(999);//db오류
            }
        }
    }

    @Override
    public void setPreview(@NonNull ThemePreviewData data) {
        ResourceLoader.createInstance(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.weight = 1.0f;
        // The preview is a single fragment at position 0, added directly to the preview's parent
        // view with the same fill-parent weighting as the real layout.
        CommonsenseScreenFragment a_ = new CommonsenseScreenFragment(context, 0, request, mIsShowWideBanner, vp_common_screen);
        data.parentsView.addView(a_, params);
    }



    @Override
    public ScreenBottomData getScreenBottomData() {
        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
        // The left home button marks the item as shown, then unlocks into the main activity at the
        // current list index with the "main" source; its label is empty.
        int leftIcon = resourceLoader.drawable.get("fassdk_btn_home");
        View.OnClickListener leftIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setShown(studyManager);
                request.doUnlockClick(CommonsenseMainActivity.getIntent(context, mListIndex, "main", true), false);
            }
        };
        int rightIcon = resourceLoader.drawable.get("fassdk_btn_home_check");
        // The right check button marks the item as shown, then unlocks with an
        // ACTION_SAVE_SCORE_AND_CLOSE intent and passes true instead of false.
        View.OnClickListener rightIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setShown(studyManager);
                Intent intent = new Intent();
                intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE");
                request.doUnlockClick(intent, true);
            }
        };
        return new ScreenBottomData(leftIcon, "", leftIconClickListener, rightIcon, null, rightIconClickListener);
    }


    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        // The items are added in display order: first-screen category dialog, hide-explain toggle,
        // study-list reset with confirmation, and report form.
        ArrayList<CustomSettingItem> settingItems = new ArrayList<CustomSettingItem>();
        final CommonsensePreferenceManager preferenceManager = CommonsensePreferenceManager.getInstance(context);
        final CommonsenseDatabase database = CommonsenseDatabase.getInstance(context);


        settingItems.add(new CustomSettingItem(RManager.getText(context, "fassdk_commonsense_firstscreen_setting"), null, new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(CustomSettingItem customSettingItem) {
                CommonsenseCategoryDialog dialog = new CommonsenseCategoryDialog(context);
                dialog.show();
            }
        }, null, false));
        String title = RManager.getText(context, "fassdk_commonsense_hide_explain");
        // The toggle starts from the database's stored flag; switching it off also clears the
        // stored explain list, and both states are logged as ON or OFF.
        settingItems.add(new CustomSettingItem(title, null, null, new OnCustomSettingChangeListener() {
            @Override
            public void OnCustomSettingChange(boolean isChecked) {
                database.setIsExplainHide(isChecked);
                if (!isChecked) {
                    preferenceManager.clearExplainList();
                }
                //@Analytics:상식 상식탭 이외 영역>설정 메뉴>상식 설명 보기
                FirebaseAnalyticsHelper.getInstance(context)
                        .writeLog("SETTING_SHOW_COMMONSENSE_EXPLAIN", isChecked ? "ON" : "OFF");
            }
        }, database.isExplainHide()));

        settingItems.add(new CustomSettingItem(RManager.getText(context, "fassdk_common_initialize_study_list"), RManager.getText(context, "fassdk_common_initialize_study_summary"), new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(final CustomSettingItem customSettingItem) {

                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setMessage(RManager.getText(context, "fassdk_common_study_initialize_message"));
                alert.setPositiveButton(RManager.getText(context, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The study list is deleted first, then the success toast is posted to the
                        // main looper so it is shown on the UI thread.
                        CommonsenseDatabase.getInstance(context).deleteStudyList();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, RManager.getText(context, "fassdk_common_study_initialize_success"), Toast.LENGTH_SHORT).show();
                            }
                        });
                        //@Analytics:상식 상식탭 이외 영역>설정메뉴>학습 초기화
                        FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_INITIALIZE_STUDY");
                    }
                });

                // No is a no-op, so the list is left unchanged.
                alert.setNegativeButton(RManager.getText(context, "fassdk_common_no"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        }, null, false));


        // Unlike the other items, this one passes a trailing argument of 1.
        settingItems.add(new CustomSettingItem(RManager.getText(context, "fassdk_commonsense_report"), RManager.getText(context, "fassdk_commonsense_report_summary"), new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(CustomSettingItem customSettingItem) {
                // Opens the forms activity that the report item leads to.
                CommonsenseGoogleFormsActivity.startActivity(context);
            }
        }, null, false, 1));


        return settingItems;
    }

}
