/*
 * Base loader for paged contents screens built on a SwipeViewPager. It tracks the selected index
 * against the previous and furthest positions, and marks an item as seen in a CommonDatabaseHelper
 * only when the user moves forward past the furthest page. On each page change it shows or hides
 * the shared banner depending on the current page. A drag that ends on the last page wraps to the
 * first, and static handlers let other code move to a position or reapply the request.
 * setContentsView must run first, and initOnpageChangeListener must run before
 * setOnPageChangeListener.
 */
package com.lantatix.fineadscreensdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.TNotificationManager;

public class CommonContentsLoader extends ScreenContentsLoader {

    /**
     * Set only by setContentsView; several methods dereference it without a null check.
     */
    public SwipeViewPager vp_common_screen;
    public RelativeLayout rl_default_screen;
    public PagerAdapter pagerAdapter;
    public OnUserInterAction mOnUserInterAction;

    /**
     * ViewPager에서 넘길 때 사용될 변수
     */
    public int mListIndex = 0;
    public boolean mIsFirstItem = true;

    public boolean mIsShowWideBanner = false;

    /**
     * Static, so every loader instance in the process shares one value.
     */
    public static int mFirstIndex; // 최초 실행 항목
    /**
     * Example: previous 2, last 4, select 3: 3 is not above 4, so nothing is marked; select 5:
     * marked and last becomes 5.
     */
    public int mPreviousPosition = 0; // 이전 리스트에서 화면 넘겨진 항목 번호
    public int mLastPosition = 0; // 다음 리스트 보기 중 이동된 마지막 항목을 저장

    public int mListSize = 0; // 리스트 사이즈

    // Handler
    public static Handler mGetRequestHandler;
    /**
     * Both handlers are static, so setHandler on a newer loader replaces an older loader's
     * handlers; each is bound to the looper of the thread that calls setHandler.
     */
    public static Handler mMoveItemHandler;

    public int currentPosition;//스와이프 스테이트 체크시 현재 포지션 값 저장
    /**
     * Still holds the previous state when onScrollIdle runs, because the listener updates it only
     * afterwards.
     */
    public int scrollState; //스와이프 스테이트

    public ViewPager.OnPageChangeListener mOnPageChangeListener;



    public CommonContentsLoader(Context context){
       super(context);
    }

    public static int getFirstIndex() {
        return mFirstIndex;
    }

    public static void setFirstIndex(int firstIndex) {
        mFirstIndex = firstIndex;
    }

    public void initValue(){
        // 각 컨텐츠마다 마지막 위치부터 시작하지 않도록 위치 값을 초기화한다.
        mPreviousPosition = 0;
        mLastPosition = 0;
    }

    /**
     * Finds the page whose view tag equals its Integer adapter position, so the adapter must tag
     * each page that way; returns null when no view matches or the pager is not set.
     */
    public com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout getCurrentFragmet() {

        if (vp_common_screen != null) {

            return (com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout) vp_common_screen.findViewWithTag(vp_common_screen.getCurrentItem());
        }

        return null;
    }


    /**
     * 현재 항목을 본 것으로 저장
     */
    public void setShown(CommonDatabaseHelper SQLite) {


        // Maps the pager position to a row id, calls setNotiData and setShownData(id, 1) for it,
        // saves the position as the order, then refreshes the notification.
        int id = SQLite.getIdFromPosition(mListIndex);

        SQLite.setNotiData(id);
        SQLite.setShownData(id, 1);

        SQLite.setOrder(mListIndex);
        TNotificationManager.updateNotification(context);
    }

    public void setPagerAdapter(PagerAdapter mPagerAdapter) {
        // Stores the adapter only, without giving it to the pager; the current index becomes the
        // baseline for forward-movement checks.
        mPreviousPosition = mListIndex;
        pagerAdapter = mPagerAdapter;
    }

    public final boolean isSettling(){
        return scrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    public final void handleIdleScroll(){
        // A settling state means a fling is still animating to another page, so no wrap is done.
        if(!isSettling()) {
            wrapToFirstPage();
        }
    }


    public final void wrapToFirstPage(){
        // Requires an adapter on the pager. Example: with 10 pages lastPageIndex is 9; if
        // currentPosition is 9, setSwipeOutAtEnd runs and the pager jumps to page 0 without
        // animation.
        int lastPageIndex = vp_common_screen.getAdapter().getCount() -1;
        if (currentPosition == lastPageIndex){
            setSwipeOutAtEnd();
            vp_common_screen.setCurrentItem(0, false);
        }
    }

    /**
     * Empty hook for subclasses, called just before the wrap to the first page.
     */
    public void setSwipeOutAtEnd(){

    }

    public void initOnpageChangeListener(final CommonDatabaseHelper SQLite){

        // Built here but attached only by setOnPageChangeListener, so this must run first.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (getCurrentFragmet() != null) {
                    getCurrentFragmet().onPageScrolled();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (getCurrentFragmet() != null) {
                    getCurrentFragmet().onPageSelected();
                }

                mListIndex = position;
                // currentPosition is what wrapToFirstPage compares with the last page index.
                currentPosition = mListIndex;//현재 포지션 저장
                updateBannerAd(true);


                // Marks an item only when it is ahead of both the page just left and the furthest
                // page reached, so going back and forward again does not mark it twice.
                if (mListIndex > mPreviousPosition && mListIndex > mLastPosition) {
                    setShown(SQLite);
                    mLastPosition = position;
                }

                // Updated on every selection, backward moves included.
                mPreviousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // Runs before scrollState is overwritten, so onScrollIdle sees the old state next
                // to the new one.
                onScrollIdle(state);
                scrollState = state;//스와이프 상태 변화 감지 변수
            }
        };

    }

    /**
     * Refreshes the banner without forcing it visible, so at this point it can only be hidden.
     */
    public void setOnPageChangeListener(CommonDatabaseHelper SQLite) {
        vp_common_screen.addOnPageChangeListener(mOnPageChangeListener);
        updateBannerAd(false);
    }

    public void setOnUserInterAction() {
        mOnUserInterAction = new OnUserInterAction() {
            @Override
            public void onTouch() {
                onUserInterAction();
            }
        };
    }

    public final void onScrollIdle(final int state) {
        // Only a drag that ends directly in idle wraps; a drag that turns into settling reaches
        // idle from settling and is ignored.
        if (state == SwipeViewPager.SCROLL_STATE_IDLE && scrollState == SwipeViewPager.SCROLL_STATE_DRAGGING) {

            handleIdleScroll();
        }
    }


    public final void updateBannerAd(final boolean isShow){

        // Posting to the pager defers the check to its queue, after the current page change has
        // been handled.
        vp_common_screen.post(new Runnable() {
            @Override
            public void run() {
                if(request != null) {
                    ScreenPreference mPreference = ScreenPreference.getInstance(context);
                    // On the full version the banner is neither shown nor hidden.
                    if (mPreference.getFullVersion()) {

                    } else if (getCurrentFragmet() != null) {

                        // A page with its own wide banner hides the shared one; otherwise the
                        // shared banner is shown only when isShow is true, and left as it is when
                        // false.
                        if (getCurrentFragmet().isShowWideBanner()) {

                            request.doHideBannerAD();
                        } else {
                            if (isShow) {
                                request.doShowBannerAD();
                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Empty hook that the OnUserInterAction touch callback calls.
     */
    public void onUserInterAction(){

    }

    @Override
    public void onResume(){
        super.onResume();
        resumeCurrentFragment();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

    }

    public final void resumeCurrentFragment(){
        if (getCurrentFragmet() != null) {
            getCurrentFragmet().onResume();
            // The request is passed again on every resume, so the page picks up a request that has
            // changed.
            getCurrentFragmet().setRequest(request);
        }
    }

    /**
     * Left empty here, like setPreview and setView.
     */
    @Override
    public void prepareContents(final OnPreparedListener onPreparedListener) {

    }

    @Override
    public void setPreview(@NonNull ThemePreviewData data) {

    }

    public final void applyCurrentRequest(){
        if (getCurrentFragmet() != null) {
            getCurrentFragmet().setRequest(request);
        }
    }

    public void setHandler() {
        // Any message reapplies the request to the current page; the message content is ignored.
        mGetRequestHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                applyCurrentRequest();

                return true;
            }
        });

        mMoveItemHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The target comes from the list_index extra and defaults to 0 when it is absent.
                int index = message.getData().getInt("list_index", 0);
                moveToPosition(index);

                return true;
            }
        });
    }

    public final void moveToPosition(int index){
        // Negative or out-of-range indexes are ignored, and so is every index while mListSize is
        // still 0; valid moves are animated.
        if(index >= 0 && index < mListSize) {
            vp_common_screen.setCurrentItem(index, true);
        }
    }

    @Override
    public void setView(LinearLayout llContentsView){

    }

    public void setContentsView(LinearLayout llContentsView){
        // Views are looked up by resource name through RManager; resource 0 removes the
        // background.
        rl_default_screen = (RelativeLayout) llContentsView.findViewById(RManager.getID(context, "rl_default_screen"));
        rl_default_screen.setBackgroundResource(0);
        vp_common_screen = (SwipeViewPager) llContentsView.findViewById(RManager.getID(context, "vp_common_screen"));
    }

    public void removeOnPageChagneListener(){
        vp_common_screen.removeOnPageChangeListener(mOnPageChangeListener);
    }

    public void showToastForReset(final Context context, final String contentsName){

        if (context != null) {
            // Uses a main-looper handler so the toast can be requested from any thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // contentsName fills the placeholder in the string resource.
                    String str = context.getResources().getString(
                            RManager.getStringID(context, "fassdk_common_reset_noti_swhipe"),
                            contentsName
                    );
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void resetShown(CommonDatabaseHelper SQLite, String contentsName) {
        // 1회성 변경값을 초기화한다.
        SQLite.setIsChangedList(false);
        SQLite.setIsSeeingAll(false);

        // 목록 테이블을 다시 만든다.
        SQLite.createListTable();


        // 저장된 순번으로 mListIndex 설정
        mListIndex = SQLite.getOrderForCompare();
        // The restored item is marked seen before the positions are aligned, so the next forward
        // swipe passes the check in onPageSelected.
        setShown(SQLite);
        // 이전 위치 값을 현재 순번으로 맞춤
        mPreviousPosition = mLastPosition = mListIndex;

        showToastForReset(context, contentsName);

    }

}
