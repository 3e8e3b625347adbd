/*
 * Hosts the SDK's main screen: a three-page tab pager (main, dictionary, translation) inside a
 * side drawer menu, with a banner and an optional close ad. onCreate builds the drawer and its
 * toggle, then calls init, which sets up the pager and passes the launch intent to handleIntent to
 * pick the starting tab, open the drawer, record analytics and check attendance. The pager adapter
 * stores each page fragment in the activity's fields when it creates it. Other code reads these
 * fields with null checks to forward activity results and back presses. Pressing back first closes
 * the drawer, then lets the dictionary tab handle the key, and only then shows the close ad or the
 * exit dialog.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.BatteryOptimizations;
import com.lantatix.fineadscreensdk.EvaluationChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.tab.DicTabFragment;
import com.lantatix.fineadscreensdk.activity.tab.MainTabFragment;
import com.lantatix.fineadscreensdk.activity.tab.SearchTabFragment;
import com.lantatix.fineadscreensdk.activity.tab.TranslateFragment;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.external.ExtShareAdapter;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.finechubsdk.activity.CHubActivityV2;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.IntentManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.CustomViewPager;
import com.ralvarel.english.view.DialogFactory;
import com.ralvarel.english.view.MenuAdapter;

import java.util.Calendar;

public class ScreenMainActivity extends BannerAdActivity {
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ActionBarDrawerToggle drawerToggle;
    public MenuAdapter menuAdapter;
    public MainPagerAdapter pagerAdapter;
    /**
     * Cast to CustomViewPager in init; it stays null until init runs, so callbacks that may come
     * earlier check it for null.
     */
    public CustomViewPager viewPager;
    /**
     * The tab fragment fields are set only inside MainPagerAdapter.getItem, so each stays null
     * until the adapter creates that page.
     */
    public MainTabFragment mainTabFragment;
    public DicTabFragment dictionaryTabFragment;
    public TranslateFragment translationTabFragment;
    public SearchTabFragment searchTabFragment;
    public ExtShareAdapter shareAdapter;
    //닫기광고
    public FineADManager closeAdManager;

    /**
     * Builds an intent with the main-tab action and PARAM_OPTION, which handleIntent reads (1
     * opens the drawer). It returns null if building the intent throws, so callers must check for
     * null.
     */
    public static Intent getStartActivityIntent(Context context, int iOption) {
        try {
            Intent intent = new Intent(context, ScreenMainActivity.class);
            intent.setAction("com.lantatix.fineadscreensdk.tab_main");
            intent.setPackage(context.getPackageName());
            intent.putExtra("PARAM_OPTION", iOption);

            intent.putExtra("package_name", context.getPackageName());

            return intent;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return null;
    }

    /**
     * Maps pager positions 0, 1 and 2 to the main, dictionary and translation tabs, and keeps each
     * new fragment in the outer activity's fields.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment and overwrites the matching field, so the field holds
            // the instance most recently given to the pager.
            if (position == 0) {
                mainTabFragment = new MainTabFragment();
                return mainTabFragment;
            } else if (position == 1) {
                dictionaryTabFragment = new DicTabFragment();
                return dictionaryTabFragment;
            } else if (position == 2) {
                translationTabFragment = new TranslateFragment();
                return translationTabFragment;
            }
            // Positions outside 0 to 2 get no fragment; getCount keeps the pager within that
            // range.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from string resources looked up by name; onPageSelected uses them as the
            // action bar title.
            if (position == 0) {
                return RManager.getText(appContext, "fassdk_tab_main");
            } else if (position == 1) {
                return RManager.getText(appContext, "fassdk_tab_dic");
            } else if (position == 2) {
                return RManager.getText(appContext, "fassdk_tab_trans");
            }
            return null;
        }
    }

    /**
     * Awards an attendance score and shows a toast with the result, then checks for the attendance
     * achievement.
     */
    public final void checkAttendance() {
        //출석체크
        long lRunScore = ScoreManager.getInstance(appContext).checkAttandence();
        // A score of 0 means nothing is awarded and no toast is shown.
        if (lRunScore != 0) {
            // addScore returns -1 when the score is rejected, and that case shows the
            // invalid-score toast instead.
            if (ScoreManager.getInstance(appContext).addScore(lRunScore) != -1L) {
                String message;
                // The outer template gets three values: the formatted combo-day text, the score
                // just awarded, and the weekly total read after the award.
                message = String.format(
                        RManager.getText(appContext, "fassdk_str_know_toast"),
                        String.format(
                                RManager.getText(appContext, "fassdk_str_attendance_day_cnt"),
                                Integer.toString(AppDatabase.getDatabase(appContext).getAttendanceComboCount()))
                        ,
                        Long.toString(lRunScore),
                        Long.toString(ScoreManager.getInstance(appContext).getWeeklyScore())
                );
                Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(appContext, RManager.getText(appContext, "fassdk_alert_invalid_run_score"), Toast.LENGTH_LONG).show();
            }
        }

        //달성도 체크
        int iAttenance = AppDatabase.getDatabase(appContext).getRegularAttendanceCount();
        // Fires only when the count is exactly 100, so it is checked again on each call while the
        // count stays at that value.
        if (iAttenance == 100) {
            AchievementUnlockActivity.startActivityForAchievementAttendance(appContext, iAttenance);
        }
    }

    /**
     * Maps drawer menu positions to pager pages, the news hub, broadcasts, sharing or settings.
     * Any exception is caught so a bad tap cannot crash the activity.
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView adapterView, View view, int nPosition, long l) {
            try {
                // The drawer closes first, so every choice, including ones that start another
                // screen, leaves the drawer shut.
                drawerLayout.closeDrawer(drawerList);

                if (nPosition == MenuAdapter.MENU_MAIN) {
                    viewPager.setCurrentItem(0);
                } else if (nPosition == MenuAdapter.MENU_DIC) {
                    viewPager.setCurrentItem(1);
                    FirebaseAnalyticsHelper.getInstance(appContext).writeLog("EVENT_ENG_TAB_DIC");
                } else if (nPosition == MenuAdapter.MENU_TRANS) {
                    viewPager.setCurrentItem(2);
                    FirebaseAnalyticsHelper.getInstance(appContext).writeLog("EVENT_ENG_TAB_TRANS");
                } else if (nPosition == MenuAdapter.MENU_NEWS) {
                    openNewsHub();
                    FirebaseAnalyticsHelper.getInstance(appContext).writeLog("EVENT_ENG_TAB_NEWS");
                } else if (nPosition == MenuAdapter.MENU_FULLVERSION) {
                    Intent intent = new Intent("com.ralvarel.english.inapp.full");
                    // setPackage limits the broadcast to receivers in this app's own package.
                    intent.setPackage(getPackageName());
                    appContext.sendBroadcast(intent);
                } else if (nPosition == MenuAdapter.MENU_ITEMSHOP) {
                    Intent intent = new Intent("com.ralvarel.english.shop");
                    intent.setPackage(getPackageName());
                    appContext.sendBroadcast(intent);
                } else if (nPosition == MenuAdapter.MENU_RECOMMEND) {
                    shareAdapter.showShare();
                } else if (nPosition == MenuAdapter.MENU_SETTING) {
                    ScreenSettingActivity.startActivityViaMain(ScreenMainActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * open news hub
     */
    public final void openNewsHub() {
        CHubActivityV2.startActivity(appContext);
    }

    /**
     * Tries the close ad first and falls back to the exit dialog when there is no ad manager, ads
     * are turned off, or the ad fails.
     */
    public final void showCloseAdOrExit() {
        // closeAdManager exists only if ads were enabled in onCreate, and the preference is checked
        // again because it may have changed since.
        if (closeAdManager != null && ScreenPreference.getInstance(appContext).isShowAd()) {
            closeAdManager.showCloseAD(new FineADListener.SimpleFineADListener() {
                @Override
                public void onADDismiss(boolean isClosable) {
                    // If the dismissal is not closable, the activity stays open and no dialog is
                    // shown.
                    if (isClosable) {
                        finish();
                    }
                }

                @Override
                public void onADFailed(FineADError fineADError) {
                    showExitDialog();
                }
            });
        } else {
            showExitDialog();
        }

    }

    /**
     * 종료 대화상자 보여주기
     */
    public final void showExitDialog() {
        // The OK button finishes the activity and Cancel only dismisses the dialog.
        Dialog dialog = DialogFactory.showModalDialog(appContext, RManager.getText(appContext, "fassdk_str_set_noti"), RManager.getText(appContext, "fassdk_str_quit"),
                RManager.getText(appContext, "fassdk_btn_ok"),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                        finish();
                    }
                },
                RManager.getText(appContext, "fassdk_btn_cancel"),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        try {
                            dialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // DialogFactory may return null, and then nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Must run after the drawer views are bound, because handleIntent below uses drawerLayout and
     * drawerList as well as viewPager.
     */
    public final void init() {

        // Runs before checkAttendance below, so the weekly score in the attendance toast is read
        // after any monthly reset.
        ScoreManager.getInstance(appContext).doCheckMonthAndResetWeeklyScore();

        // 뷰페이저 설정
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // The pager is looked up by resource name; handleIntent calls setCurrentItem on it, so it
        // must be assigned before that call.
        viewPager = (CustomViewPager) findViewById(RManager.getID(this, "container"));
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the action bar title in step with the page the user swipes to.
                getSupportActionBar().setTitle(pagerAdapter.getPageTitle(position));
                // The banner is hidden on the dictionary page (position 1) and shown on every
                // other page.
                if (position == 1 || position == 4) {
                    hideBanner();
                } else {
                    showBanner();
                }

                if (position == 4 && searchTabFragment != null) {
                    searchTabFragment.showKeyboard();
                }

            }
        });

        shareAdapter = ExtShareAdapter.getShareAdapter(appContext);

        // 액션바에 홈 버튼 추가
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // handleIntent runs on the intent that launched the activity; this sets the first tab and
        // may open the drawer.
        handleIntent(getIntent());

        checkAttendance();

        // 평가여부를 확인한다.
        if (SdkPackageInfo.getInstance(this).isRalvaRelApp()) {
            // The rating check runs only when isRalvaRelApp() is true.
            EvaluationChecker.doEvluateCheck(this);
        }
    }

    /**
     * Applies a launch intent: chooses the tab from TAB_IDX, starts the news hub or achievement
     * screen, refreshes the clip word for the dictionary action, opens the drawer on request, and
     * logs an analytics label for known actions.
     */
    public final void handleIntent(Intent intent) {
        String strAction = intent.getAction();
        int iTabPos = intent.getIntExtra("TAB_IDX", 0);

        // TAB_IDX 9 opens the news hub and swaps the index for MenuAdapter.MENU_NEWS, which is
        // then passed to setCurrentItem below.
        if (iTabPos == 9) {
            iTabPos = MenuAdapter.MENU_NEWS;
            openNewsHub();
        }

        //업적 화면 이동
        try {
            // equalsIgnoreCase on the literal is null-safe, so an intent with no action skips this
            // check.
            if ("ACTION_ACHIEVEMENT".equalsIgnoreCase(intent.getAction())) {
                AchievementActivity.startActivityForAchievement(appContext, intent.getStringExtra("EXTRA_PLAYER_ID"), intent.getIntExtra("enterAction", 0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 사전 화면으로 이동할 때 클립내용 재적용
        if ("com.lantatix.fineadscreensdk.tab_dic".equalsIgnoreCase(strAction)) {
            try {
                // Copies the current study word into the clip word with the current time; any
                // failure, such as missing word data, is caught and printed.
                WordData mWordData = AppDatabase.getDatabase(appContext).getStudyWordData();
                AppDatabase.getDatabase(ScreenMainActivity.this).setClipWord(mWordData.getWord());
                AppDatabase.getDatabase(ScreenMainActivity.this).setClipTime(Calendar.getInstance().getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // =============================================================== //
        // 시작이 어디냐에 따라, 연결되는 화면을 다르게 한다.
        // =============================================================== //
        viewPager.setCurrentItem(iTabPos);

        // =============================================================== //
        // ACTION 옵션을 체크해서 LEFT MENU 를 Open 할지 결정한다.
        // =============================================================== //
        int iOption = intent.getIntExtra("PARAM_OPTION", 0);
        // Any value other than 1, including the default 0 when the extra is absent, leaves the
        // drawer closed.
        if (iOption == 1) // 값이 1 경우는 왼쪽 메뉴를 열어준다.
        {
            drawerLayout.openDrawer(drawerList);
        }

        if (!TextUtils.isEmpty(strAction)) {
            // Stays empty for actions not listed below, and then nothing is logged.
            String eventLabel = "";

            if ("com.lantatix.fineadscreensdk.tab_main".equalsIgnoreCase(strAction))           // 메인(학습) 화면
                eventLabel = "WORD_FROM_NOTIFICATION";
            else if ("com.lantatix.fineadscreensdk.tab_dic".equalsIgnoreCase(strAction)) // 사전화면
                eventLabel = "DIC_FROM_NOTIFICATION";
            else if ("com.lantatix.fineadscreensdk.tab_trans".equalsIgnoreCase(strAction)) // 번역
                eventLabel = "TRANSLATION_FROM_NOTIFICATION";
            else if ("com.lantatix.fineadscreensdk.tab_news".equalsIgnoreCase(strAction)) // 뉴스
                eventLabel = "NEWS_FROM_NOTIFICATION";
            else if ("com.lantatix.fineadscreensdk.tab_search_popup".equalsIgnoreCase(strAction)) // search popup
                eventLabel = "WEB_SEARCH_FROM_POPUPWINDOW";
            else if ("com.lantatix.fineadscreensdk.tab_trans_popup".equalsIgnoreCase(strAction)) // translation popup
                eventLabel = "TRANSLATION_FROM_POPUPWINDOW";
            else if ("com.lantatix.fineadscreensdk.tab_dic_popup".equalsIgnoreCase(strAction)) // dictionary popup
                eventLabel = "DIC_FROM_POPUPWINDOW";

            if (!TextUtils.isEmpty(eventLabel)) {
                FirebaseAnalyticsHelper.getInstance(appContext).writeLog(eventLabel);
            }

        }
    }


    /**
     * core init
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(RManager.getLayout(ScreenMainActivity.this, "fassdk_activity_main"));

        // The close-ad manager exists only when the ad preference is on at creation time;
        // showCloseAdOrExit checks both the manager and the preference again.
        if (ScreenPreference.getInstance(this).isShowAd()) {
            closeAdManager = new FineADManager.Builder(this)
                    .showAd(true)
                    .loadCloseAd(true)
                    .build();
        }

        drawerLayout = (DrawerLayout) findViewById(RManager.getID(ScreenMainActivity.this, "drawer_layout"));
        drawerList = (ListView) findViewById(RManager.getID(ScreenMainActivity.this, "left_drawer"));

        // Set the adapter for the list view
        menuAdapter = new MenuAdapter(ScreenMainActivity.this);
        drawerList.setAdapter(menuAdapter);
        // Set the list's click listener
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle links the action bar home button to the drawer; onPostCreate,
        // onConfigurationChanged and onOptionsItemSelected each pass their events to it.
        drawerToggle = new ActionBarDrawerToggle(ScreenMainActivity.this, /* host Activity */
                drawerLayout, /* DrawerLayout object */
                RManager.getStringID(ScreenMainActivity.this, "fassdk_open_drawer"),
                RManager.getStringID(ScreenMainActivity.this, "fassdk_close_drawer")) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    // Drawer를 열었을때는 Keypad의 상태를 변경한다.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//Keypad 내리기
                    // getCurrentFocus can return null when no view has focus; the resulting
                    // exception is caught, so the drawer still opens.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Read before init, so the first-screen decision uses the SDK state from before this
        // activity did its own setup.
        boolean isSkipShowScreen = ScreenAPI.getInstance(appContext).isInitializedSDK();

        init();

        // The flag is set before the first screen is shown, so it is requested at most once, and
        // it is skipped entirely when the SDK was already initialized.
        if (AppDatabase.getDatabase(this).isShowFirstScreen() == false) {
            AppDatabase.getDatabase(this).setShowFirstScreen(true);

            if (!isSkipShowScreen) {
                ScreenAPI.getInstance(this).doShowFirstScreen();
            }
        }

        // 배터리 최적화 안내
        BatteryOptimizations batteryOptimizations = new BatteryOptimizations(this);
        batteryOptimizations.showInfoDialog();


        // Debug builds only: logs the screen width in dp.
        if(LibraryConfig.isDebug()) {
            // 기기의 정보를 담을 메모리 생성
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();

            // 윈도우 매니저를 받아오고 해당 윈도우의 정보를 메모리에 저장해 준다.
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);

            int widthDp = getResources().getConfiguration().screenWidthDp;
            LogUtil.e("DisplayMetrics", "screenWidthDp : " + widthDp);
            LogUtil.e("DisplayMetrics", "screenWidthDp : " +  widthDp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // onResume already runs on the UI thread, so runOnUiThread runs the menu update right
            // away.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    menuAdapter.doUpdateMenu();
                }
            });

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        try {
            if (viewPager != null) {
                int pos = viewPager.getCurrentItem();
                // Hides the banner again on resume for the dictionary page, matching
                // onPageSelected.
                if (pos == 1 || pos == 4) {
                    hideBanner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only voice recognition, handwriting and OCR results go to the translation tab, and only
        // if that fragment has been created.
        if (requestCode == IntentManager.FLAG_RECOGNIZER_FOR_TRANS || requestCode == IntentManager.FLAG_RECOGNIZER_FOR_ORG || requestCode == IntentManager.FLAG_HANDWRITING || requestCode == IntentManager.FLAG_HANDWRITING_TRANS || requestCode == IntentManager.INTENT_REQUEST_OCR) {
            if (translationTabFragment != null) {
                translationTabFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    // 뒤로가기 버튼이 눌렸을 때
    @Override
    public void onBackPressed() {
        // 사이드메뉴가 열려있다면 닫기
        try {
            // An open drawer takes the back press and closes without going further.
            if (drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
                return;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        try {
            int iPos = viewPager.getCurrentItem();
            // The dictionary tab may use the key itself, for example to step back within the tab;
            // true means it was handled.
            if(iPos == 1 && dictionaryTabFragment != null)
            {
                if(dictionaryTabFragment.handleBackKey())
                    return;
            }

            if(iPos == 4 && searchTabFragment != null)
            {
                if(searchTabFragment.handleBackKey())
                    return;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when neither the drawer nor a tab handled the back press.
        showCloseAdOrExit();

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 왼쪽 메뉴(Drawer) 열기
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
