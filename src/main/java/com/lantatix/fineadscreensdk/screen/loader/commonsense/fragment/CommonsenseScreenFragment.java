/*
 * Shows one commonsense entry from CommonsenseDatabase as a lock-screen pager page, with a wide ad
 * banner handled by the superclass. The page shows the entry's title, subtitle, idiom or origin
 * text and explanation, bookmark and search menus, and an optional YouTube video. The constructor
 * stores the context, list index, request and pager, then initialize() runs a fixed sequence:
 * inflate the layout, load the list size and model, set up ads, find the views and attach
 * listeners in setView, then bind text, arrows, the new badge, the video and the search view.
 * Arrow clicks post the target index to CommonContentsLoader.mMoveItemHandler, and title or search
 * clicks go through mRequest.doUnlockClick. Entering or leaving video fullscreen switches
 * orientation and pager paging, and onChangedOrientation moves the player view between
 * contentsLayout and fullscreenLayout.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Lifecycle;

import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.common.CommonContentsLoader;
import com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseWebSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.YoutubeManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseContentHelper;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDateUtil;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayer;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayerView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;

/**
 * 잠금화면 상식 페이저 FragmentLayout
 */
public class CommonsenseScreenFragment extends WideAdBannerLayout {

    /**
     * Filled by getModel() from the database row at mListIndex; bindTextFields, showNewBadge,
     * bindContents and the search click all read it.
     */
    public CommonsenseModel contentsModel;
    public RelativeLayout parentLayout;
    public RelativeLayout contentsParentLayout;
    /**
     * The pager hosting this page; paging on it is turned off while the video is fullscreen and
     * turned back on when fullscreen ends.
     */
    public SwipeViewPager viewPager;
    /**
     * Holds the player view while in landscape; it is GONE in portrait.
     */
    public RelativeLayout fullscreenLayout;
    public RelativeLayout contentsLayout;
    public TextView channelNameView; //유튜브채널이름
    public TextView titleView; //제목
    public TextView soundMeansView; //음뜻
    public TextView originView; //유래
    public TextView explainView; //설명
    public TextView reportUserView; //출처
    public TextView titleBottomView; //소제목
    public ImageView arrowLeftView; //왼쪽화살표
    public ImageView arrowRightView; //오른쪽화살표
    public RelativeLayout searchMenuLayout;
    public RelativeLayout bookmarkMenuLayout;
    public CheckBox bookmarkCheckBox;
    public RelativeLayout showExplainLayout;
    public YouTubePlayerView youtubePlayerView;
    /**
     * Set only in the YoutubeManager onReady callback, so it stays null until the player is ready;
     * pauseYoutube checks for that.
     */
    public YouTubePlayer youTubePlayer;
    public ViewGroup explainContainer;
    public RelativeLayout newLayout;
    public ScrollView scrollView;

    /**
     * 생성자
     */
    public CommonsenseScreenFragment(@NonNull Context context, int index, @NonNull ScreenContentsLoaderRequest request, boolean isShow, SwipeViewPager viewPager) {
        // Fields are assigned before initialize() runs because getModel, setView and the click
        // handlers read mListIndex, mRequest and mContext.
        super(context);

        this.mContext = context;
        this.mListIndex = index;
        this.mRequest = request;
        this.mIsShowWideBanner = isShow;
        this.viewPager = viewPager;
        initialize();
    }

    /**
     * ContentModel을 가져오는 메소드
     */
    private void getModel() {
        CommonsenseDatabase commonsenseDatabase = CommonsenseDatabase.getInstance(this.mContext);
        // The pager position is first mapped to a database id, and the record is then loaded by
        // that id, so position and id need not match.
        int id = commonsenseDatabase.getIdFromPosition(this.mListIndex);
        CommonsenseModel commonsenseModel = commonsenseDatabase.getData(id);
        this.contentsModel = commonsenseModel;
    }

    /**
     * CommonsenseModel 반환
     */
    public CommonsenseModel getCommonsenseModel(){
        return contentsModel;
    }

    /**
     * 레이아웃, 데이터, 광고 초기화
     */
    public final void initialize() {
        // The layout must be inflated first, because setView looks up every view inside it.
        inflateLayout();

        CommonsenseDatabase commonsenseDatabase = CommonsenseDatabase.getInstance(getContext());
        int listSize = commonsenseDatabase.getListSize();
        // The list size is passed to the superclass before the arrows and ads are set up.
        this.setListSize(listSize);

        // Loaded before setView and bindTextFields, because the listeners and the binding code
        // both dereference contentsModel.
        this.getModel();

        initAd();

        // setView assigns all the view fields, so it must come before bindTextFields, setArrowView
        // and bindContents, which use them.
        this.setView(this);

        bindTextFields();

        this.setArrowView(arrowLeftView, arrowRightView);

        this.setAdListener();

        this.setAd();

        showNewBadge();

        bindContents();

        this.setSearchView(searchMenuLayout);

    }

    /**
     * 텍스트 채워넣기
     */
    public final void bindTextFields() {
        // When the title is null, the view keeps whatever text the layout gives it.
        if (this.contentsModel.getTitle() != null) {
            this.titleView.setText(this.contentsModel.getTitle());
        }

        // 카테고리 6은 소제목을 표시하지 않음
        if (this.contentsModel.getSubTitle() != null && this.contentsModel.getCategoryId() != 6) {
            this.titleBottomView.setText(this.contentsModel.getSubTitle());
            this.titleBottomView.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text and using GONE removes the subtitle's space when it is missing or
            // the category is 6.
            this.titleBottomView.setText("");
            this.titleBottomView.setVisibility(View.GONE);
        }

        // Capital and sound_means both write to soundMeansView; when both are present, the idiom
        // text from getIdiom replaces the capital because it is set second.
        if (!TextUtils.isEmpty(this.contentsModel.getCapital())) {
            this.soundMeansView.setText(this.contentsModel.getCapital());
            this.soundMeansView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.contentsModel.getSound_means())) {
            this.soundMeansView.setText(CommonsenseContentHelper.getIdiom(this.contentsModel));
            this.soundMeansView.setVisibility(View.VISIBLE);
        }

        // The origin is shown only when it is non-empty; otherwise its visibility stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(this.contentsModel.getOrigin())) {
            this.originView.setText(this.contentsModel.getOrigin());
            this.originView.setVisibility(View.VISIBLE);
        }

        // The explanation is always bound, whatever the other fields contain.
        this.explainView.setText(CommonsenseContentHelper.getExplain(this.contentsModel));

        CommonsenseContentHelper.setReportUser(getContext(), this.reportUserView, this.contentsModel, false);
    }



    /**
     * 설명 열기 버튼 및 컨텐츠 레이아웃 visibility 컨트롤 메소드
     * @param visibility
     */
    @Override
    public void setContentsVisibility(int visibility){
        // If this is called before setView assigns the views, the resulting exception is caught
        // and only printed.
        try{
            this.showExplainLayout.setVisibility(visibility);
            this.contentsLayout.setVisibility(visibility);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 설명
     */
    @Override
    public void setExplain(){
        // The explanation starts collapsed only when the database does not hide explanations and
        // this index is not in the preference list of opened ones. For example, index 5 not yet
        // opened gives the open button VISIBLE and contents GONE. After the user taps the open
        // button, addExplainList(5) makes later pages show the contents directly.
        if( !CommonsenseDatabase.getInstance(mContext).isExplainHide() && !CommonsensePreferenceManager.getInstance(mContext).isExplain(mListIndex) ){
            //설명이 안 열려있으면, 열기 버튼 표시 contentsLayout 숨기기
            this.showExplainLayout.setVisibility(View.VISIBLE);
            this.contentsLayout.setVisibility(View.GONE);
        }else{
            //설명이 열려있으면, 열기 버튼 숨기고 contentsLayout 표시
            this.showExplainLayout.setVisibility(View.GONE);
            this.contentsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnUserInterAction(OnUserInterAction onUserInterAction) {
        super.setOnUserInterAction(onUserInterAction);

        // The bookmark refresh is posted to run after the parent layout's queued work. It is
        // skipped when the model is missing or its id is -1.
        if( parentLayout != null ) {
            parentLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (contentsModel != null && contentsModel.getId() != -1) {
                                setBookmark(CommonsenseDatabase.getInstance(mContext), bookmarkCheckBox, contentsModel.getId());
                            }
                        }
                    }
            );
        }
    }


    /**
     * 뷰세팅
     * @param view
     */
    @Override
    public void setView(View view) {
        super.setView(view);

        this.parentLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_parent"));
        // Passing 0 clears any background the layout set on the parent.
        this.parentLayout.setBackgroundResource(0);
        this.contentsParentLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_contents_parent"));
        this.scrollView = (ScrollView) view.findViewById(RManager.getID(mContext, "sv_commonsense_screen"));
        setTypepace(this.scrollView);
        // The first touch reports a user interaction once and then replaces this listener with one
        // that does nothing. Returning false lets the ScrollView still scroll on that touch.
        this.scrollView.setOnTouchListener(
                new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onUserInterAction();
                // 최초 터치만 체크하기 위해 터치 시 해제한다.
                view.setOnTouchListener(
                        new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return false;
                            }
                        }
                );
                return false;
            }
        }
        );
        this.explainContainer = (ViewGroup) view.findViewById(RManager.getID(mContext, "ll_commonsense_screen_explain"));
        this.fullscreenLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_video_fullscreen"));

        this.newLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_new"));
        this.newLayout.setVisibility(View.GONE);

        this.arrowLeftView = (ImageView) view.findViewById(RManager.getID(mContext, "iv_commonsense_screen_arrow_left"));
        this.arrowLeftView.setOnClickListener(new View.OnClickListener() {
            /**
             * 이전 버튼 클릭시 해당 아이템 로드하는 핸들러
             * @param view
             */
            @Override
            public void onClick(View view) {
                onUserInterAction();
                // The message carries only the target index under "list_index". For example, from
                // index 3 the left arrow sends 2 and the right arrow sends 4; the handler performs
                // the move.
                int position = mListIndex - 1;
                Bundle bundle = new Bundle();
                bundle.putInt("list_index", position);
                Message msg = new Message();
                msg.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(msg);
            }
        });

        this.arrowRightView = (ImageView) view.findViewById(RManager.getID(mContext, "iv_commonsense_screen_arrow_right"));
        this.arrowRightView.setOnClickListener(new View.OnClickListener() {
            /**
             * 다음 버튼 클릭시 해당 아이템 로드하는 핸들러
             * @param view
             */
            @Override
            public void onClick(View view) {
                onUserInterAction();
                int position = mListIndex + 1;
                Bundle bundle = new Bundle();
                bundle.putInt("list_index", position);
                Message msg = new Message();
                msg.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(msg);
            }
        });

        this.titleView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_title"));
        this.titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUserInterAction();
                        // Tapping the title unlocks the screen and opens the main activity at this
                        // entry's index.
                        mRequest.doUnlockClick(CommonsenseMainActivity.getIntent( mContext, mListIndex, "main", true ), false);
                    }
                }
        );

        this.titleBottomView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_title_bottom"));

        this.contentsLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_contents"));

        this.reportUserView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_report_user"));
        this.explainView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_explain"));
        this.soundMeansView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_sound_means"));
        this.originView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_origin"));

        this.bookmarkMenuLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_menu_bookmark"));
        // This listener is attached before bookmarkCheckBox is assigned on the next lines; that
        // works because the click can only arrive later. A click flips the checkbox's checked
        // state.
        this.bookmarkMenuLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUserInterAction();
                        CheckBox cb = bookmarkCheckBox;
                        if( cb.isChecked() ){
                            cb.setChecked(false);
                        }else{
                            cb.setChecked(true);
                        }
                    }
                }
        );
        this.bookmarkCheckBox = (CheckBox) view.findViewById(RManager.getID(mContext, "cb_commonsense_screen_menu_bookmark"));

        this.searchMenuLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_menu_search"));
        this.searchMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                // The web search uses the current entry's title as its query.
                mRequest.doUnlockClick(CommonsenseWebSearchActivity.getIntent(mContext, contentsModel.getTitle()), false);
            }
        });

        this.showExplainLayout = (RelativeLayout) view.findViewById(RManager.getID(mContext, "rl_commonsense_screen_show_explain"));
        this.showExplainLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUserInterAction();
                        // Opening the explanation also records mListIndex, so setExplain shows
                        // this entry expanded the next time it is built.
                        showExplainLayout.setVisibility(View.GONE);
                        contentsLayout.setVisibility(View.VISIBLE);
                        CommonsensePreferenceManager commonsensePreferenceManager = CommonsensePreferenceManager.getInstance(mContext);
                        commonsensePreferenceManager.addExplainList(mListIndex);
                    }
                }
        );

        this.channelNameView = (TextView) view.findViewById(RManager.getID(mContext, "tv_commonsense_screen_channel_name"));

        this.youtubePlayerView = (YouTubePlayerView) view.findViewById(RManager.getID(mContext, "ytpv_commonsense_screen"));
        // Context와 Lifecycle 연결
        if (mContext instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) mContext;
            Lifecycle lifecycle = activity.getLifecycle();
            lifecycle.addObserver(this.youtubePlayerView);
        }

        // Called last because it needs showExplainLayout and contentsLayout, which are assigned
        // above.
        this.setExplain();
    }

    /**
     * 컨텐츠 표시되는 메소드
     */
    public final void bindContents() {
        // ScreenActivity인 경우에만 컨텐츠 보여줌
        if ( mContext instanceof ScreenActivity ) {
            this.channelNameView.setVisibility(View.GONE);

            // For video entries, the explanation container becomes INVISIBLE rather than GONE, so
            // it keeps its space under the player.
            if( this.contentsModel.isVideoContents() ){
                // 유튜브 비디오 컨텐츠 시작

                // 유튜브 뷰, 설명부분 컨트롤
                this.youtubePlayerView.setVisibility(View.VISIBLE);
                this.explainContainer.setVisibility(View.INVISIBLE);

                // 유튜브 채널정보
                if (!TextUtils.isEmpty(this.contentsModel.getChannel_name())) {
                    // The channel name is inserted into the string resource
                    // fassdk_youtube_channel_name as a format argument.
                    this.channelNameView.setText( mContext.getString(ResourceLoader.createInstance(mContext).string.get("fassdk_youtube_channel_name"), this.contentsModel.getChannel_name()) );
                    this.channelNameView.setVisibility(View.VISIBLE);
                }

                // 제목 크기조절
                setTitleAutoSize();

                // The player loads asynchronously. The YouTubePlayer is stored and the fullscreen
                // listener is registered only once onReady fires.
                YoutubeManager.loadYoutube(
                        this.youtubePlayerView, this.contentsModel, new YoutubeManager.YoutubeListener() {
                            @Override
                            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                CommonsenseScreenFragment.this.youTubePlayer = youTubePlayer;
                                addFullScreenListener(youTubePlayer);
                            }
                        }
                );

                this.youtubePlayerView.getPlayerUIController().setPlayButtonClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The play button only logs an analytics event here; playback
                                // itself is left to the player UI.
                                FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_SCREEN_PLAY_YOUTUBE");
                            }
                        }
                );

            }else{
                // 유튜브 뷰, 설명부분 컨트롤
                this.youtubePlayerView.setVisibility(View.GONE);
                this.explainContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 다른 페이지로 넘어갔을때 일시정지하는 메소드
     */
    public void pauseYoutube() {
        // Any exception thrown by pause is printed and swallowed, so a page change never fails
        // because of the player.
        try {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled() {
        super.onPageScrolled();
        // The video is paused as soon as the pager starts scrolling away from this page.
        pauseYoutube();
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
    }

    /**
     * 레이아웃 inflate하는 메소드
     */
    public final void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as the root and attached to it, so findViewById on
        // this view finds its children.
        inflater.inflate(RManager.getLayoutID(this.mContext, "fassdk_commonsense_fragment_screen"), this);
    }

    /**
     * new 표시
     */
    public final void showNewBadge() {
        // newLayout is set to GONE in setView, so the badge appears only when the entry's date
        // counts as newly updated.
        boolean isUpdateNew = CommonsenseDateUtil.isUpdateNew(this.contentsModel.getDate());
        if (isUpdateNew){
            this.newLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 제목 폰트사이즈 조절
     */
    public final void setTitleAutoSize() {
        // The title shrinks or grows uniformly between the min and max dimension resources, in 1
        // px steps, with the sizes given in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this.titleView,
                ResourceLoader.createInstance(getContext()).getDimension("fassdk_commonsense_title_text_min_size"),
                ResourceLoader.createInstance(getContext()).getDimension("fassdk_commonsense_title_text_max_size"),
                1,
                TypedValue.COMPLEX_UNIT_PX
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bookmark checkbox state is re-read from the database each time the page resumes.
        setBookmark(CommonsenseDatabase.getInstance(this.mContext), this.bookmarkCheckBox, this.contentsModel.getId());
    }

    @Override
    public void onChangedOrientation(boolean isLandScape) {
        super.onChangedOrientation(isLandScape);

        // In landscape, the contents are hidden and the player moves from contentsLayout into
        // fullscreenLayout. The getParent check matters because addView throws if the view still
        // has a parent.
        if( isLandScape ){
            if( this.contentsParentLayout != null ){
                this.contentsParentLayout.setVisibility(View.INVISIBLE);
            }

            if( this.contentsLayout != null ){
                this.contentsLayout.removeView(youtubePlayerView);
            }

            if( this.fullscreenLayout != null ){
                if( youtubePlayerView.getParent() == null ){
                    this.fullscreenLayout.addView(youtubePlayerView);
                }
                this.fullscreenLayout.setVisibility(View.VISIBLE);
            }

        }else{
            // In portrait the move is reversed: the player goes back into contentsLayout, the
            // contents become visible again, and the player leaves its own fullscreen mode.
            if( this.fullscreenLayout != null ){
                this.fullscreenLayout.removeView(youtubePlayerView);
                this.fullscreenLayout.setVisibility(View.GONE);
            }

            if( this.contentsLayout != null ){
                if( youtubePlayerView.getParent() == null ){
                    this.contentsLayout.addView(youtubePlayerView);
                }
            }

            if( this.contentsParentLayout != null ){
                this.contentsParentLayout.setVisibility(View.VISIBLE);
            }

            youtubePlayerView.exitFullScreen();
        }
    }

    /**
     * 유튜브 전체화면 처리 리스너 등록.
     */
    public final void addFullScreenListener(final YouTubePlayer youTubePlayer){
        this.youtubePlayerView.addFullScreenListener(
            new YouTubePlayerFullScreenListener() {
                @Override
                public void onYouTubePlayerEnterFullScreen() {
                    // Entering fullscreen switches to landscape and locks paging, so swipes cannot
                    // leave the page while the video fills the screen.
                    setOrientation(true);
                    viewPager.setPagingEnabled(false);
                }
                @Override
                public void onYouTubePlayerExitFullScreen() {
                    setOrientation(false);
                    viewPager.setPagingEnabled(true);
                }
            }
        );
    }

    /**
     * 탈출시 핸들링할 메소드
     */
    public boolean onBackPressed(){
        // Back is consumed only while the video is fullscreen. In that case it exits fullscreen,
        // restores portrait and returns true; otherwise it returns false so the caller handles
        // back.
        if( this.youtubePlayerView != null && this.youtubePlayerView.isFullScreen() ){
            this.youtubePlayerView.exitFullScreen();
            this.setOrientation(false);
            return true;
        }
        return false;
    }


}
