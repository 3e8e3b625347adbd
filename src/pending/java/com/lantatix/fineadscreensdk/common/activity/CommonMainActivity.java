/*
 * Base activity for the SDK's content list screens. onCreate builds a drawer layout with a
 * collapsing app bar, then binds the list, the repeat-selection controls, the study card and the
 * repeat manual, registers a database-change receiver and builds the repeat-stop dialog, in that
 * order. Subclasses fill in the empty hooks, such as the click handlers, onLoadMore and
 * getListMode. This class keeps the shared view state, the current adapter and the paging indices
 * mLimitIndex and mMaxLimitIndex. setRepeatMode switches a FlexibleAdapter between mode 0 and mode
 * 2 and restyles the repeat bar to match. setFocus pages the list forward and then highlights a
 * stored row.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.view.FineADPlacer;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.DrawerMenuManager;
import com.lantatix.fineadscreensdk.common.RepeatPreference;
import com.lantatix.fineadscreensdk.common.ContentsDbHelper;
import com.lantatix.fineadscreensdk.common.listener.OnLoadMoreListener;
import com.lantatix.fineadscreensdk.EvaluationChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunContentsDb;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseContentsDb;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScroller;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.fastscroll.FastScrollViewProvider;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomContentsDb;
import com.lantatix.fineadscreensdk.util.CommonAPI;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인화면 기본 기능 관련 activity
 */
public class CommonMainActivity extends CommonBaseActivity {

    /**
     * App bar brought to the front in initViews and re-expanded by scrollToTop; the offset
     * listeners added by setScrollListener and setRepeatScrollListener resize contentsLayout from
     * its vertical offset.
     */
    public AppBarLayout abl_common;
    /**
     * Collapsing toolbar that receives the header inflated by setHeader; setRepeatMode hides it
     * while the adapter is in mode 2 and shows it again on return to mode 0.
     */
    public CollapsingToolbarLayout ctl_common ;
    public Toolbar tb_common;
    public DrawerLayout dl_common;
    /**
     * Not assigned in this class, so every use here (removeDrawerMenu, removeFullVersionMenu, the
     * study refresh handler) checks it for null first.
     */
    public DrawerMenuManager mDrawerLayout;
    /**
     * Created in initViews and used again in onPostCreate and onConfigurationChanged, so initViews
     * must have run before either callback.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    public ViewStub vs_common ;
    public ExpandableListView elv_common ;///< expandablelistview
    public RecyclerView rv_common_main_list;///< 리스트뷰
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Unwrapped adapter last passed to setAdapter or swapAdapter; checkFullVersion sets it again
     * to rebuild the list once ads are removed.
     */
    public RecyclerView.Adapter adapter;
    public FastScroller mFastScroller;

    public TextView tv_common_main_study;
    public ImageView iv_common_main_repeat;
    public TextView tv_common_main_repeat;
    public TextView tv_common_main_repeat_resetting;
    public CardView cv_common_main_study;
    public RelativeLayout rl_common_main_set_category;
    public RelativeLayout rl_common_main_repeat;
    public RelativeLayout settingLayout;
    public RelativeLayout contentsLayout;
    public ViewGroup gradientLayout;
    public TextView noBookmarkText;

    /**
     * Cancel/finish bar shown during repeat selection; besides its own role, its visibility lets
     * updateGradientVisibility show the gradient when getListMode is not 0.
     */
    public LinearLayout ll_common_repeat_bt;
    public Button repeatCancelButton;
    public Button repeatFinishButton;

    /**
     * Holds the "display_mode" intent extra, or "main" when the extra is absent; setStudyList and
     * goToMainActivity branch on "main" versus "bookmark".
     */
    public String displayMode;///< 화면모드
    public String contentsName = "";///< 사자성어, 상식 등

    /**
     * When not null, setFocus converts a data position into an adapter position that includes the
     * rows this placer inserts.
     */
    public FineADPlacer adPlacer;///< 광고보여주는 object
    /**
     * Number of 100-item steps from calculateMaxIndex; the load-more listeners call onLoadMore
     * only while mLimitIndex is below it.
     */
    public int mMaxLimitIndex = 0;///< 최대 load index

    public boolean hideCategorySetting = false;///< 카테고리 설정 hidden여부

    /**
     * Kept in a field so setItemView can remove this exact listener once the target row is already
     * pressed.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;///< 스크롤진행완료시 포커스된 아이템 체크를 위한 listener
    /**
     * Set from the "is_focus_to_position" extra in getIntentData, default true; when false,
     * setFocus does nothing.
     */
    public boolean focusToPosition;///< 해당 위치로 포커스 이동 여부
    public Button topButton;

    /**
     * 이전 학습 정보 저장
     */
    public int listIndex = 0;
    public int previousListIndex =0;
    /**
     * Not changed in this class; the load-more listeners compare it against mMaxLimitIndex before
     * calling onLoadMore.
     */
    public int mLimitIndex = 0;//< 현재 load index


    public AlertDialog.Builder stopDialogBuilder;
    /**
     * Built once by initRepeatStopDialog; onDestroy dismisses it if it is still showing, so its
     * window does not outlive the activity.
     */
    public Dialog mRepeatStopDialog;//< 회차 중지 확인 다이얼로그
    public TextView repeatMenualText;
    public TextView repeatMenualNotShowingText;
    public TextView repeatMenualDismissText;
    public RelativeLayout rl_common_repeat_menual;

    //상황 변화 감지용 Broadcast receiver
    public BroadcastReceiver dbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_SCREEN_CONTENTS_DB_UPDATE leads to work (onDatabaseUpdated); the LOADED
            // and ERROR actions are matched and then ignored.
            String action = intent.getAction();
            if( action.equals("ACTION_SCREEN_CONTENTS_DB_LOADED")){
            }else if( action.equals("ACTION_SCREEN_CONTENTS_DB_UPDATE")){
                onDatabaseUpdated();
            }else if( action.equals("ACTION_SCREEN_CONTENTS_DB_ERROR")){
            }
        }
    };


    /**
     * 화면레이아웃 생성
     */
    public void inflateView() {
        //drawer 레이아웃 생성
        setContentView(RManager.getLayout(this, "fassdk_common_drawer"));

        //collapsable toolbar 생성
        vs_common = (ViewStub) findViewById(RManager.getID(this, "vs_common"));
        // A ViewStub needs its layout resource before inflate(); inflate replaces the stub with
        // that layout, so the app bar views looked up in initViews exist only after this call.
        vs_common.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_appbar_collapsing"));
        vs_common.inflate();

        //exlistview 레이아웃 생성
        elv_common = (ExpandableListView)findViewById(RManager.getID(this,"elv_common"));

    }

    /**
     * 레이아웃 view 객체 가져오기 및 초기화
     */
    public final void initViews() {
        // Every lookup in this method assumes inflateView has already set the content view;
        // otherwise findViewById returns null and the first call on that view throws.
        abl_common = ((AppBarLayout) findViewById(RManager.getID(this,"abl_common")));
        abl_common.bringToFront();
        ctl_common = ((CollapsingToolbarLayout) findViewById(RManager.getID(this,"ctl_common")));

        //toolbar 설정
        tb_common = (Toolbar) findViewById(RManager.getID(this,"tb_common"));
        tb_common.setBackgroundColor(Color.WHITE);
        // Toolbar elevation is twice the app-bar shadow dimension, taken in pixels as
        // Resources.getDimension returns it.
        ViewCompat.setElevation(tb_common, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow"))*2);
        setSupportActionBar(tb_common);

        //drawer layout 설정
        dl_common = (DrawerLayout) findViewById(RManager.getID(this,"dl_common"));
        // Binds the drawer to the toolbar's navigation icon; the two string ids are the
        // accessibility descriptions for the open and closed states.
        mDrawerToggle = new ActionBarDrawerToggle(this, dl_common, tb_common, RManager.getStringID(this, "fassdk_navigation_drawer_open"), RManager.getStringID(this, "fassdk_navigation_drawer_close"));

        //리싸이클 view 설정
        rv_common_main_list = (RecyclerView) findViewById(RManager.getID(this,"rv_common_main_list"));
        // Fixed size lets adapter content changes skip a relayout of the RecyclerView itself; the
        // view cache keeps up to 20 off-screen rows bound so scrolling back does not rebind them.
        rv_common_main_list.setHasFixedSize(true);
        rv_common_main_list.setItemViewCacheSize(20);
        rv_common_main_list.setDrawingCacheEnabled(true);
        rv_common_main_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //recyclerview layout 설정
        layoutManager = new LinearLayoutManager(this);
        rv_common_main_list.setLayoutManager(layoutManager);

        // Posted so the first gradient check runs after layout, when children and heights are
        // known; before layout getChildAt returns null and the check changes nothing.
        rv_common_main_list.post(new Runnable() {
            @Override
            public void run() {
                updateGradientVisibility(rv_common_main_list);
            }
        });
        // Every scroll step re-evaluates whether the bottom gradient is needed, because the last
        // visible row changes as the list moves.
        rv_common_main_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateGradientVisibility(recyclerView);
            }
        });

        // The fast scroller tracks rv_common_main_list and draws its handle and bubble through a
        // FastScrollViewProvider.
        mFastScroller = findViewById(RManager.getID(this,"fastscroll"));
        mFastScroller.setRecyclerView(rv_common_main_list);

        FastScrollViewProvider viewProvider = new FastScrollViewProvider();
        mFastScroller.setViewProvider(viewProvider);


        // Hidden at start; setVisibleSettingView shows it and re-anchors the list and the fast
        // scroller below it.
        settingLayout = (RelativeLayout)findViewById(RManager.getID(this,"rl_common_main_setting"));
        settingLayout.setVisibility(View.GONE);

        //회차 텍스트 변경
        tv_common_main_repeat = ((TextView) findViewById(RManager.getID(this,"tv_common_main_repeat")));
        rl_common_main_repeat = (RelativeLayout)findViewById(RManager.getID(this,"rl_common_main_repeat"));
        rl_common_main_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight left on the row at listIndex before handing off to the
                // subclass hook.
                setPressedItemView(false);
                onClickRepeat();
            }
        });
        iv_common_main_repeat = ((ImageView) findViewById(RManager.getID(this,"iv_common_main_repeat")));

        rl_common_main_set_category = ((RelativeLayout)findViewById(RManager.getID(this,"rl_common_main_set_category")));
        rl_common_main_set_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onClickCategorySetting();
            }
        });

        tv_common_main_repeat_resetting = ((TextView)findViewById(RManager.getID(this,"tv_common_main_repeat_resetting")));
        tv_common_main_repeat_resetting.setVisibility(View.GONE);
        tv_common_main_repeat_resetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onClickRepeatResetting();
            }
        });

        contentsLayout = (RelativeLayout)findViewById(RManager.getID(this,"rl_common_main_contents"));

        // 회차설정 메뉴얼 초기화
        rl_common_repeat_menual = (RelativeLayout)findViewById(RManager.getID(this, "rl_common_repeat_menual"));
        rl_common_repeat_menual.setVisibility(View.GONE);
        repeatMenualText = (TextView)findViewById(RManager.getID(this, "tv_common_repeat_menual"));
        // The manual text is formatted with contentsName, so the name must be set before initViews
        // runs; otherwise the empty default is inserted.
        repeatMenualText.setText(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_menual"), getContentsName()));
        repeatMenualNotShowingText = (TextView)findViewById(RManager.getID(this, "tv_common_repeat_menual_not_showing"));
        repeatMenualNotShowingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs through the hook first, then hides the manual; the subclass hook decides
                // whether the manual is suppressed later.
                onClickMenualNotShowing();
                rl_common_repeat_menual.setVisibility(View.GONE);
            }
        });
        repeatMenualDismissText = (TextView)findViewById(RManager.getID(this, "tv_common_repeat_menual_dismiss"));
        repeatMenualDismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_common_repeat_menual.setVisibility(View.GONE);
                FirebaseAnalyticsHelper.getInstance(CommonMainActivity.this).writeLog("CLICK_REPEAT_SETTING_POPUP_CLOSE");
            }
        });

        noBookmarkText = (TextView)findViewById(RManager.getID(this, "tv_common_none_bookmark"));

        // 회차 학습 버튼 초기화
        ll_common_repeat_bt = (LinearLayout)findViewById(RManager.getID(this, "ll_common_repeat_bt"));
        ll_common_repeat_bt.setVisibility(View.GONE);
        repeatCancelButton = (Button)findViewById(RManager.getID(this,"bt_common_repeat_cancel"));
        // Here the shadow dimension goes through ResourceLoader and is converted from dp to
        // pixels, unlike the toolbar, which uses the raw resource dimension.
        ViewCompat.setElevation(repeatCancelButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));

        repeatCancelButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the normal bottom controls (repeat bar hidden, study card shown) before
                // the subclass cancel hook runs.
                ll_common_repeat_bt.setVisibility(View.GONE);
                cv_common_main_study.setVisibility(View.VISIBLE);
                onClickRepeatCancel();
            }
        });

        repeatFinishButton = (Button)findViewById(RManager.getID(this,"bt_common_repeat_finish"));
        ViewCompat.setElevation(repeatFinishButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));
        repeatFinishButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRepeatFinished();
            }
        });
        // contents 하단 그라이언트
        gradientLayout = (ViewGroup)findViewById(RManager.getID(this,"ll_common_main_gradient"));

        //학습하기 버튼 설정
        cv_common_main_study = (CardView) findViewById(RManager.getID(this, "cv_common_main_study"));
        tv_common_main_study = (TextView) findViewById(RManager.getID(this, "tv_common_main_study"));
        cv_common_main_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStudy();
            }
        });

        //상단으로 이동 버튼
        topButton = (Button)findViewById(RManager.getID(this,"btn_common_main_top"));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops any fling first, then posts the jump so scrollToTop runs after the stop
                // has taken effect instead of being overridden by remaining scroll momentum.
                rv_common_main_list.stopScroll();
                rv_common_main_list.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToTop();
                    }
                });

            }
        });
    }

    /**
     * Empty in this class; the repeat bar's click listener calls it after clearing the row
     * highlight.
     */
    public void onClickRepeat() {
    }

    /**
     * Empty in this class; called from the study card's click listener.
     */
    public void onClickStudy() {
    }

    /**
     * Empty in this class; called from the category setting row's click listener.
     */
    public void onClickCategorySetting() {

    }

    /**
     * Only writes an analytics event; any exception from the logger is printed and swallowed, so
     * the click itself never fails because of logging.
     */
    public void onClickRepeatFinished() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_FINISH");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called both from the cancel button and from onBackPressed in list mode 2; here it only logs.
     */
    public void onClickRepeatCancel() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_CANCEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickMenualNotShowing() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_POPUP_NEVER_SHOW");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the resetting link before logging; setRepeatText shows it again whenever the helper
     * reports repeat mode.
     */
    public void onClickRepeatResetting() {
        tv_common_main_repeat_resetting.setVisibility(View.GONE);
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_RESETTING");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the stop dialog's positive button; here it only logs.
     */
    public void onClickRepeatStop() {
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_REPEAT_SETTING_RELEASE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty in this class; dbReceiver calls it when a DB_UPDATE broadcast arrives.
     */
    public void onDatabaseUpdated() {
    }

    /**
     * Repeat 중지 연속선택 다이얼로그 생성
     */
    public final void initRepeatStopDialog(){
        stopDialogBuilder = new AlertDialog.Builder(this);
        // Ordinary spaces in the formatted message are replaced with non-breaking spaces, so the
        // dialog does not wrap the text at spaces.
        stopDialogBuilder.setMessage(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat_stop_message"), getContentsName()).replace(" ", "\u00a0"));
        stopDialogBuilder.setPositiveButton(RManager.getText(this, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickRepeatStop();
            }
        });
        // The negative button has an empty handler; the AlertDialog dismisses itself on any button
        // press.
        stopDialogBuilder.setNegativeButton(RManager.getText(this, "fassdk_common_no"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mRepeatStopDialog = stopDialogBuilder.create();
    }

    /**
     * 생성시 초기화
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView inside inflateView, or Android throws;
        // initViews then depends on the views inflateView created.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        inflateView();
        initViews();

        registerDbReceiver();
        checkEvaluation();
        // The stop message is formatted with contentsName at this point, so a name set later does
        // not reach the dialog.
        initRepeatStopDialog();
    }

    /**
     * 상황 변화를 감지하기 위해 BroadcastReceiver등록
     */
    public final void registerDbReceiver(){
        //register broadcast receiver
        CommonAPI.getInstance(this).registerReceiver(dbReceiver);
    }

    /**
     * 평가 화면을 체크하기위해 호출
     */
    public final void checkEvaluation(){
        SdkPackageInfo checker = SdkPackageInfo.getInstance(this);
        // The evaluation check is skipped when either isSdkFor3rdParty() or isRalvaRelApp()
        // returns true, and runs through EvaluationChecker otherwise.
        if(checker.isSdkFor3rdParty() ||checker.isRalvaRelApp()){
        }else{
            EvaluationChecker.doEvluateCheck(this);
        }
    }

    /**
     * 풀버전 구입 후 상황처리
     */
    public void checkFullVersion(){
        // Runs on each resume. Once the full version is owned and isAvailableAD() is true, it
        // destroys the banner, sets the current adapter again so the list is rebuilt without ad
        // rows, and drops the full-version drawer entries.
        if( ScreenAPI.getInstance(this).isFullVersion() && isAvailableAD() ){
            hideBannerAndDestroy();
            setAdapter(adapter);
            removeFullVersionMenu();
        }
    }


    /**
     * resume될때
     */
    @Override
    public void onResume() {
        // The full-version check runs before super.onResume, while the display mode is read again
        // after it, so an updated intent's mode applies on every resume.
        checkFullVersion();
        super.onResume();
        readDisplayMode();
    }

    /**
     * intent값 확인
     */
    public void getIntentData() {
        // A missing extra yields true, so focusing on the stored position is on by default.
        focusToPosition = getIntent().getBooleanExtra("is_focus_to_position", true);
        readDisplayMode();
    }

    public final void readDisplayMode() {
        // After this method displayMode is never null: a missing intent or a missing
        // "display_mode" extra both give "main", and "bookmark" is kept as given.
        if(getIntent()!=null){
            displayMode = getIntent().getStringExtra("display_mode");
            if(displayMode ==null){
                displayMode = "main";
            }
        }else{
            displayMode="main";
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // In list mode 2 (repeat selection), back runs the cancel hook instead of leaving the
        // screen; with this class's getListMode returning 0, back always reaches super.
        if(getListMode() == 2){
            onClickRepeatCancel();
        } else {
            super.onBackPressed();
        }
    }

    public RecyclerView getRecyclerView() {
        return rv_common_main_list;
    }

    /**
     * Returns 0, the normal list mode, in this class; onBackPressed treats 2 as repeat selection,
     * and updateGradientVisibility hides the gradient for any non-zero mode unless the repeat bar
     * is visible.
     */
    public int getListMode() {
        return 0;
    }

    /**
     * navigation 제거
     */
    public void removeDrawerMenu(){
        // Does nothing when no drawer menu manager was assigned.
        if(mDrawerLayout != null){
            mDrawerLayout.remove();
        }
    }

    public void removeFullVersionMenu(){
        if(mDrawerLayout != null){
            mDrawerLayout.removeFullVersionList();
        }
    }

    public void goToStudyActivity() {
    }

    public void goToMainActivity() {
        // Finishes only in bookmark mode, so a bookmark screen returns to whatever launched it; in
        // main mode nothing happens.
        if(getDispalyMode().equals("bookmark")){
            finish();
        }
    }

    public void setStudyList(ContentsDbHelper sqLite) {

        // Replaces the static mStudyList of the content activity that matches the helper's
        // concrete type with a fresh list. The list is filled from getStudyList in main mode or
        // from getStudyListForBookmark in bookmark mode. For any other display mode, the existing
        // static list is checked as it is.
        if(getDispalyMode().equals("main")){
                if (sqLite instanceof CommonsenseContentsDb) {
                    CommonsenseMainActivity.mStudyList = new ArrayList<>();
                    CommonsenseMainActivity.mStudyList.addAll(((CommonsenseContentsDb) sqLite).getStudyList());
                } else if (sqLite instanceof IdiomContentsDb) {
                    IdiomMainActivity.mStudyList = new ArrayList<>();
                    IdiomMainActivity.mStudyList.addAll(((IdiomContentsDb) sqLite).getStudyList());
                } else if (sqLite instanceof ChunjamunContentsDb) {
                    ChunjamunMainActivity.mStudyList = new ArrayList<>();
                    ChunjamunMainActivity.mStudyList.addAll(((ChunjamunContentsDb) sqLite).getStudyList());
                }
        }else if(getDispalyMode().equals("bookmark")){
                if (sqLite instanceof CommonsenseContentsDb) {
                    CommonsenseMainActivity.mStudyList = new ArrayList<>();
                    CommonsenseMainActivity.mStudyList.addAll(((CommonsenseContentsDb) sqLite).getStudyListForBookmark());
                } else if (sqLite instanceof IdiomContentsDb) {
                    IdiomMainActivity.mStudyList = new ArrayList<>();
                    IdiomMainActivity.mStudyList.addAll(((IdiomContentsDb) sqLite).getStudyListForBookmark());
                } else if (sqLite instanceof ChunjamunContentsDb) {
                    ChunjamunMainActivity.mStudyList = new ArrayList<>();
                    ChunjamunMainActivity.mStudyList.addAll(((ChunjamunContentsDb) sqLite).getStudyListForBookmark());
                }

        }

        // Opens the study screen only if the matching list is non-null and has at least one item,
        // otherwise shows the "no list" toast; a helper of any other type gets neither.
        if (sqLite instanceof CommonsenseContentsDb) {
                if (CommonsenseMainActivity.mStudyList != null && CommonsenseMainActivity.mStudyList.size() > 0) {
                    goToStudyActivity();
                } else {
                    Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
                }
        } else if (sqLite instanceof IdiomContentsDb) {
                if (IdiomMainActivity.mStudyList != null && IdiomMainActivity.mStudyList.size() > 0) {
                    goToStudyActivity();
                } else {
                    Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
                }
        } else if (sqLite instanceof ChunjamunContentsDb) {
                if (ChunjamunMainActivity.mStudyList != null && ChunjamunMainActivity.mStudyList.size() > 0) {
                    goToStudyActivity();
                } else {
                    Toast.makeText(this, RManager.getText(this, "fassdk_common_no_list"), Toast.LENGTH_SHORT).show();
                }
        }

    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's icon with the drawer's restored open or closed state once the
        // activity state has been restored.
        mDrawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the configuration change on so the toggle can update its icon for the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void setContentsName(String mContentsName) {
        this.contentsName = mContentsName;
    }

    public String getContentsName() {
        return contentsName;
    }

    /**
     * Returns the adapter unchanged and is final, so setAdapter and swapAdapter always hand the
     * RecyclerView the same object they store in the adapter field.
     */
    public final RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        this.adapter = adapter;
        // With removeAndRecycleExistingViews false, RecyclerView keeps the current item views and
        // reuses them for the new adapter instead of recycling them all.
        rv_common_main_list.swapAdapter(wrapAdapter(adapter), removeAndRecycleExistingViews);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        rv_common_main_list.setAdapter(wrapAdapter(adapter));
    }

    public void onLoadMore() {
    }

    public void setOnLoadMore(RecyclerView.Adapter adapter) {
        // Only ParallaxRecyclerAdapter and FlexibleAdapter get a listener, and any other adapter
        // type gets none. Both listeners call onLoadMore only while mLimitIndex < mMaxLimitIndex;
        // for example, size 250 gives a maximum of 2, so loads are allowed while the index is 0 or
        // 1.
        if(adapter instanceof ParallaxRecyclerAdapter){
            ParallaxRecyclerAdapter slimAdapter = (ParallaxRecyclerAdapter)adapter;
            slimAdapter .setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if(mLimitIndex < mMaxLimitIndex){
                        CommonMainActivity.this.onLoadMore();
                    }
                }
            });
        }else if(adapter instanceof FlexibleAdapter){
            FlexibleAdapter viewHolderAdapter = (FlexibleAdapter)adapter;
            viewHolderAdapter .setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if(mLimitIndex < mMaxLimitIndex){
                        CommonMainActivity.this.onLoadMore();
                    }
                }
            });
        }
    }

    public void scrollToTop() {
        ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(0, 0);
        abl_common.setEnabled(true);
        abl_common.setExpanded(true, true);
    }

    /**
     * 섹션을 포함한 최대인덱스 설정
     * @param size
     */
    public void calculateMaxIndex(int size)
    {
        // Integer division: 250 gives 2 and 99 gives 0, so a list under 100 entries never passes
        // the mLimitIndex < mMaxLimitIndex check while mLimitIndex is 0.
        mMaxLimitIndex = size/100;
    }

    /**
     * 좋아요, 북마크시 focus가 해당 아이템에 있는지 체크해야하는데 해당 flag check 여부 것 호출하면됨.
     * @return
     */
    public boolean isFocusToPosition() {
        return focusToPosition;
    }

    public void setFocus(final int id, final ContentsDbHelper sqLite){

        // Posted so the lookup runs after the list's pending layout; it does nothing unless
        // focusing is enabled and the helper reports that the id is in the list.
        rv_common_main_list.post(new Runnable() {
            @Override
            public void run() {
                if(isFocusToPosition()){
                    if(sqLite.isContainToList(id)){
                        int position = sqLite.getPositionFromId(id);
                        if(adPlacer != null){
                            // Converts the data position to an adapter position that counts the ad
                            // rows the placer inserts, passing 15 and true to getAdjustedCount.
                            position = adPlacer.getAdjustedCount(position, 15, true);
                        }
                        setListIndex(position);
                        // Counts how many extra 100-row loads are needed to reach the row. A row
                        // in the last ten of a hundred gets one more load so the rows after it are
                        // present too: position 195 gives 1 + 1 = 2 loads, position 150 gives 1,
                        // and position 0 gives none.
                        int tmpPos = position / 100 ;
                        if( position !=0){

                            if(position%100 >= 90 )
                                tmpPos += 1;
                        }

                        for(int i = 0; i < tmpPos; i++){
                            CommonMainActivity.this.onLoadMore();
                        }
                        //focus
                        setScrollPosition();
                    }
                }
            }
        });
    }

    public void setListIndex(int mListIndex) {
        this.listIndex = mListIndex;
    }

    public void setHandler(final ContentsDbHelper sqLite) {
        // Replaces the static handler; a Handler built this way binds to the calling thread's
        // looper, so call this on the main thread. Any message refreshes the drawer's study counts
        // for the helper captured here, and returning false lets Handler.handleMessage run as
        // well.
        mStudyRefreshHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if(mDrawerLayout != null){
                    mDrawerLayout.refreshStudySize(sqLite);
                }
                return false;
            }
        });
    }

    /**
     * Static, so all instances share it, and it holds the callback from the most recent setHandler
     * call, including the activity and helper that callback captured.
     */
    public static Handler mStudyRefreshHandler;

    /**
     * 알림 갱신
     */
    public void refreshNotification() {
        // Delegates to TNotificationManager to rebuild the notification for this activity's
        // context.
        TNotificationManager.updateNotification(CommonMainActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering is printed and ignored, so onDestroy still goes on to
        // dismiss the stop dialog.
        try {
            if(dbReceiver != null) {
                unregisterReceiver(dbReceiver);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(mRepeatStopDialog != null && mRepeatStopDialog.isShowing()){
            mRepeatStopDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 10002 are re-sent as a broadcast carrying the request code,
        // result code and data intent as extras, and do not reach super; every other request code
        // goes to super.
        if(requestCode == 10002) {
            Intent responseIntent = new Intent("com.pelrivik.action.BILLING_RESULT");
            responseIntent.putExtra("requestCode", requestCode);
            responseIntent.putExtra("resultCode", resultCode);
            responseIntent.putExtra("data", data);
            sendBroadcast(responseIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 세팅화면 표시
     */
    public void setVisibleSettingView() {
        settingLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();
        // addRule with 0 clears the earlier ALIGN_PARENT_TOP rule; if that rule stayed, the list
        // would remain pinned to the parent top under the setting row instead of starting below
        // it.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.addRule(RelativeLayout.BELOW, RManager.getID(CommonMainActivity.this, "rl_common_main_setting"));
        rv_common_main_list.setLayoutParams(params);
        rv_common_main_list.requestLayout();

        // The fast scroller gets the same re-anchoring, so its track stays aligned with the list
        // it scrolls.
        RelativeLayout.LayoutParams scrollbarParams = (RelativeLayout.LayoutParams) mFastScroller.getLayoutParams();
        scrollbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        scrollbarParams.addRule(RelativeLayout.BELOW, RManager.getID(CommonMainActivity.this, "rl_common_main_setting"));
        mFastScroller.setLayoutParams(scrollbarParams);
        mFastScroller.requestLayout();
    }

    /**
     *
     * @return main:전체, bookmark:북마크
     */
    public String getDispalyMode() {
        // Null until readDisplayMode has run; onResume and getIntentData both call it.
        return displayMode;
    }

    /**
     * 마지막 위치로 스크롤링
     */
    public void setScrollPosition(){
        // The listener calls setItemView(listIndex) before every draw until setItemView finds that
        // row already pressed and removes it; this keeps retrying across frames while loaded rows
        // and layout catch up. Each call to this method adds another listener and overwrites the
        // stored one.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setItemView(listIndex);
                return true;
            }
        };
        rv_common_main_list.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * On the first pass that finds the row, it presses the row; on a later pass the row is already
     * pressed, so the pre-draw listener is removed. A non-zero index is also scrolled to the top
     * on every pass until then.
     */
    public void setItemView(int startIndex){

        ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        View view = ((LinearLayoutManager) layoutManager).findViewByPosition(startIndex);
        if (view != null){
            if(view.isPressed()){
                rv_common_main_list.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            view.setPressed(true);
        }

        if(startIndex != 0)
        {
            ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(startIndex, 0);
        }
    }

    public void setPressedItemView(boolean isPressed){
        // Only a row that is currently laid out can change; if listIndex is off screen,
        // findViewByPosition returns null and nothing happens.
        View view = ((LinearLayoutManager) layoutManager).findViewByPosition(listIndex);
        if (view != null)
            {
                view.setPressed(isPressed);
            }
    }

    public void setRepeatButton(boolean isEnable) {
        if(isEnable) {
            ll_common_repeat_bt.setVisibility(View.VISIBLE);
        } else {
            ll_common_repeat_bt.setVisibility(View.GONE);
        }
        // The gradient check reads the repeat bar's visibility, so it must run after the bar is
        // shown or hidden.
        updateGradientVisibility(rv_common_main_list);
    }

    public void setStudyButtonBackgroundColor(String colorId){
        // colorId is a color resource name resolved through RManager, not a color value.
        cv_common_main_study.setCardBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorId)));
    }

    public void setRepeatLongClick(FlexibleAdapter mAdapter, int position, String lableId) {
        // Acts only in adapter mode 2 with a real position and at least one selected row, and
        // treats the first and last selected positions as the bounds of the range.
        if(mAdapter.getMode() == 2 && position != -1) {
            List<Integer> list = mAdapter.getSelectedPositions();
            if(list.size() > 0) {
                int start = list.get(0);
                int end = list.get(list.size() - 1);
                // Pressing a selected row collapses the selection to that row alone. Otherwise the
                // range is extended: with [3,4] selected, pressing 7 adds 5, 6 and 7, and pressing
                // 1 adds 1 and 2. For a row between the bounds, the rows from it up to the last
                // bound are added.
                if (list.contains(position)) {
                    mAdapter.clearSelection();
                    mAdapter.addSelection(position);
                } else if(list.get(0) > position){
                    for(int i = position; i < start; i++){
                        if(!list.contains(i)){
                            mAdapter.addSelection(i);
                        }
                    }
                }else if(start < position && end > position){
                    for(int i = position; i < end; i++){
                        if(!list.contains(i)){
                            mAdapter.addSelection(i);
                        }
                    }
                }else if(position > end ){
                    for(int i = end; i < position+1; i++){
                        if(!list.contains(i)){
                            mAdapter.addSelection(i);
                        }
                    }
                }

                // The label resource is formatted with the selected count and contentsName, so
                // lableId must name a string with those two arguments.
                setTextToRepeat(getResources().getString(RManager.getStringID(this, lableId), mAdapter.getSelectedItemCount(), getContentsName()));
            }
        }
    }

    public void setRepeatMode(ContentsDbHelper sqLite, RepeatPreference repeatSharedPref, FlexibleAdapter mAdapter, View header, String colorId){
        // Mode 0 to 2 enters repeat selection: it hides the category row, study card and repeat
        // icon and stretches the repeat text to full width on a colored bar. It shows the manual
        // if the preference allows, selects existing repeat rows, hides the collapsing toolbar and
        // adds the repeat offset listener.
        if(mAdapter.getMode() == 0){
            mAdapter.setMode(2);

            rl_common_main_set_category.setVisibility(View.GONE);

            cv_common_main_study.setVisibility(View.GONE);

            iv_common_main_repeat.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();
            RelativeLayout.LayoutParams tvPatams = (RelativeLayout.LayoutParams) tv_common_main_repeat.getLayoutParams();
            tvPatams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // RIGHT_OF 0 removes the anchor to the repeat icon, letting the text take the whole
            // bar while the icon is invisible.
            tvPatams.addRule(RelativeLayout.RIGHT_OF, 0);

            rl_common_main_repeat.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorId)));
            tv_common_main_repeat.setTextColor(Color.WHITE);
            tv_common_main_repeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_common_main_repeat.setLayoutParams(tvPatams);
            tv_common_main_repeat.requestLayout();

            if(repeatSharedPref.isShowingRepeatMenual()){
                rl_common_repeat_menual.setVisibility(View.VISIBLE);
            }

            int position = 0;
            // Selection uses the index in getAllDataForRepeat as the adapter position, so that
            // list must be in the same order as the adapter's rows; each id the helper marks as
            // repeat data becomes a selected row.
            for (Integer id : getAllDataForRepeat()) {
                if (sqLite.isRepeatData(id)) {
                    mAdapter.addSelection(position);
                }
                position+=1;
            }
            setTextToRepeat(getResources().getString(RManager.getStringID(this, "fassdk_common_select_repeat"), mAdapter.getSelectedItemCount(), getContentsName()));
            // The finish/cancel bar appears at once only when some rows were already selected.
            if(mAdapter.getSelectedPositionsAsSet().size() > 0) {
                setRepeatButton(true);
            }
            ctl_common.setVisibility(View.GONE);
            setRepeatScrollListener(header);
        } else if(mAdapter.getMode() == 2){
            mAdapter.setMode(0);
            mAdapter.clearSelection();
            setRepeatText(sqLite);
            cv_common_main_study.setVisibility(View.VISIBLE);
            ll_common_repeat_bt.setVisibility(View.GONE);
            iv_common_main_repeat.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_common_main_list.getLayoutParams();

            RelativeLayout.LayoutParams tvPatams = (RelativeLayout.LayoutParams) tv_common_main_repeat.getLayoutParams();
            tvPatams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tvPatams.addRule(RelativeLayout.RIGHT_OF, RManager.getID(this, "iv_common_main_repeat"));

            rl_common_main_repeat.setBackgroundColor(Color.WHITE);
            tv_common_main_repeat.setTextColor(0xFF5A5A5A);
            tv_common_main_repeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_common_main_repeat.setLayoutParams(tvPatams);
            tv_common_main_repeat.requestLayout();

            rl_common_repeat_menual.setVisibility(View.GONE);
            setScrollListener(header);
            ctl_common.setVisibility(View.VISIBLE);
        }
    }

    public void setRepeatText(ContentsDbHelper sqLite) {
        // In repeat mode the bar shows the release label and the resetting link and hides the
        // category row; otherwise it shows the default repeat label, and the category row appears
        // unless setHideCategorySetting(true) was called.
        if(sqLite.isRepeatMode()){ // repeat 설정이 되어 있는 경우
            setTextToRepeat(RManager.getText(this, "fassdk_common_repeat_release"));
            tv_common_main_repeat_resetting .setVisibility(View.VISIBLE);
            rl_common_main_set_category.setVisibility(View.GONE);
        } else { // repeat 설정이 되어 있지 않는 경우
            setTextToRepeat(getResources().getString(RManager.getStringID(this, "fassdk_common_repeat"), getContentsName()));
            tv_common_main_repeat_resetting .setVisibility(View.GONE);
            if(!hideCategorySetting){
                rl_common_main_set_category.setVisibility(View.VISIBLE);
            } else {
                rl_common_main_set_category.setVisibility(View.GONE);
            }
        }
    }


    public void setRepeatScrollListener(final View header){
        // The AppBarLayout offset is 0 when expanded and grows more negative as it collapses. For
        // offset -120 the top margin becomes 120 and the bottom margin becomes the header height
        // minus 120, so the content keeps its place while the app bar slides away.
        abl_common.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) contentsLayout.getLayoutParams();
                p.setMargins(0, -verticalOffset, 0, header.getMeasuredHeight()+ verticalOffset);
                contentsLayout.requestLayout();
            }
        });
    }

    public void setScrollListener(final View header){
        // Only the bottom margin follows the offset here: a 300 px header with offset -100 leaves
        // a 200 px bottom margin. The gradient is re-checked because the visible list area
        // changes.
        abl_common.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) contentsLayout.getLayoutParams();
                p.setMargins(0, 0, 0, header.getMeasuredHeight()+ verticalOffset);
                contentsLayout.requestLayout();
                updateGradientVisibility(rv_common_main_list);
            }
        });
    }

    public void setHideCategorySetting(boolean hide){
        // Read only by setRepeatText, which decides the category row's visibility outside repeat
        // mode.
        hideCategorySetting = hide;
    }

    public List<Integer> getAllDataForRepeat(){
        // Returns an empty list in this class, so setRepeatMode selects nothing unless a subclass
        // supplies the ids.
        return new ArrayList<>();
    }

    public void setTextToRepeat(String text){
        tv_common_main_repeat.setText(text);
    }

    public void setRepeatView(@ColorInt int textColor, String bgColor, String outlineColor){
        // textColor is a resolved color int, while bgColor and outlineColor are resource names
        // looked up through RManager.
        repeatMenualNotShowingText.setTextColor(textColor);
        repeatMenualDismissText.setTextColor(textColor);

        repeatCancelButton.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, bgColor)));
        repeatCancelButton.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, outlineColor)));


        // A GradientDrawable background is recolored in place so its shape is kept; any other
        // background is replaced with a flat color.
        Drawable d = repeatFinishButton.getBackground();
        if(d instanceof GradientDrawable) {
            ((GradientDrawable)d).setColor(ContextCompat.getColor(this, RManager.getColorID(this, bgColor)));
        }else{
            repeatFinishButton.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, bgColor)));
        }
    }

    public void setHeader(String headerId) {
        LayoutInflater li = getLayoutInflater();
        // Inflating with ctl_common as parent but not attaching gives the header layout params of
        // the collapsing toolbar's type; addView then attaches it.
        View view = li.inflate(RManager.getLayoutID(this, headerId), ctl_common, false);
        ctl_common.addView(view);
    }

    public int getActionBarHeight(){
        TypedValue tv = new TypedValue();
        // Resolves actionBarSize from the current theme and converts it to pixels with the display
        // metrics; returns 0 if the theme does not define it.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            return actionBarHeight;
        }
        return 0;
    }

    public final void updateGradientVisibility(RecyclerView recyclerView) {
        try {
            // The gradient can appear only in list mode 0 or while the repeat bar is visible; in
            // every other case it is hidden.
            if (getListMode() == 0 || ll_common_repeat_bt.getVisibility() == View.VISIBLE) {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (lastChild != null) {
                    // diff measures how far the last laid-out row reaches into the band covered by
                    // the study card. With height 1000, card 100 and scrollY 0, a bottom of 950
                    // gives 50 and shows the gradient, while 880 gives -20 and hides it.
                    int diff = lastChild.getBottom() - (recyclerView.getHeight() - cv_common_main_study.getHeight() + recyclerView.getScrollY());
                    if (diff <= 0) {
                        gradientLayout.setVisibility(View.GONE);
                    } else {
                        gradientLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                gradientLayout.setVisibility(View.GONE);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onRepeatFinished(ContentsDbHelper sqLite) {
        // A null helper is skipped; otherwise the id at list position 0 becomes the notification
        // data before the notification is rebuilt.
        if(sqLite != null){
            sqLite.setNotiData(sqLite.getIdFromPosition(0));
            refreshNotification();
        }
    }
}
