/*
 * Shows one category's news feed as a two-column grid inside a NestedScrollView.
 * setCategoryNewsLayout shows the progress layer, then fills newsList from NewsCacheManager,
 * either after a network refresh or straight from the cache, and hands it to setupRecyclerView.
 * setupRecyclerView installs the grid, spacing and touch handling, creates the adapter and appends
 * an ETC_TOP item. If an AD_APP placeholder is present, loadAd replaces or removes it before the
 * list reaches the adapter. newsList is shared by the span lookup, the item decoration and the ad
 * callbacks, so its indices must always match the adapter's data.
 */
package com.lantatix.finechubsdk.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.finechubsdk.AdConfigManager;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.adapter.NewsListAdapter;
import com.lantatix.finechubsdk.data.AdConfig;
import com.lantatix.finechubsdk.data.AppAdData;
import com.lantatix.finechubsdk.data.AppAdResponse;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.data.PanelItem;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.network.FinewordsCpiConnectionManager;
import com.lantatix.finechubsdk.network.NewsRequestManager;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.util.NewsCacheManager;

import java.util.ArrayList;

public class NewsListFragment extends Fragment {

    /**
     * Set in onCreateView; stays null until the view is inflated.
     */
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public ArrayList<NewsItem> newsList;
    public NewsListAdapter adapter;
    /**
     * Becomes true once setupRecyclerView has built the adapter, even while an ad request started
     * there is still pending.
     */
    public boolean isImportComplete; // list 만들어준 후 true로 해주기
    public int position;
    /**
     * Coordinates of the last ACTION_DOWN, used to measure swipe direction on ACTION_MOVE.
     */
    public float touchStartX, touchStartY;
    public View progressLayout;
    /**
     * Found inside progressLayout by showProgress, so it is null until showProgress has run with a
     * non-null layout.
     */
    public LottieAnimationView animationView;

    //Fragment 생성
    public static NewsListFragment newInstance(int position){
        // The position goes into the arguments bundle rather than a field, so the fragment
        // framework keeps it when the fragment is recreated.
        NewsListFragment fragment = new NewsListFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments, position keeps its default of 0.
        if(getArguments()!=null){
            position = getArguments().getInt("position");
        }

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = getLayoutInflater().inflate(R.layout.chub_fragment, container, false);
        if(view!=null){
            scrollView = view.findViewById(R.id.nsv_recycler);
            recyclerView = view.findViewById(R.id.rv_chub);

            // The cast selects NestedScrollView's own listener type; a bare lambda would be
            // ambiguous with View.OnScrollChangeListener.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        }
        return view;
    }

    /**
     * Every scroll asks the adapter to re-check its ad items; before setupRecyclerView runs,
     * adapter is null and the call is skipped.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // checkADLoaded 액션 실행
        if( adapter!=null && recyclerView!=null ){
            adapter.checkADLoaded(recyclerView);
        }
    }

    //category news list View 설정 해주기
    public void setCategoryNewsLayout(String category, View layout, OnCHubClickListener onCHubClickListener) {
        // Stored before showProgress, which does nothing while progressLayout is null.
        progressLayout = layout;
        showProgress();

        //캐시매니저 인스턴스 생성 및 카테고리 업데이트 시간 체크하기
        NewsCacheManager cacheManager = NewsCacheManager.createInstance(getContext());
        boolean needsUpdate = cacheManager.checkCategoryNewsUpdateTime(category);

        // Both the success and failure callbacks read the cache afterwards, so a failed request
        // still shows whatever the cache already holds for this category.
        if(needsUpdate){
            //요청 매니저 인스턴스 생성
            NewsRequestManager manager = new NewsRequestManager(getContext());

            //통신 결과 리스너를 통해 뉴스 리스트 결과 받아오기
            manager.setOnCHubResponseListener(new OnCHubResponseListener() {
                @Override
                public void onSuccess() {
                    newsList = cacheManager.getCategoryNewsList(category);
                    setupRecyclerView(onCHubClickListener);
                }

                @Override
                public void onFailure() {
                    newsList = cacheManager.getCategoryNewsList(category);
                    setupRecyclerView(onCHubClickListener);
                }
            });

            //home 요청
            manager.requestCategoryNews("home", category);
        }else{
            //받아온 캐시를 사용하여 set해주기
            newsList = cacheManager.getCategoryNewsList(category);
            setupRecyclerView(onCHubClickListener);
        }
    }

    //앱 광고 불러오기
    public final void loadAd(final int index) {
        // Every path that cannot produce an ad removes the placeholder at index, pushes the list
        // to the adapter and hides progress. For example, with [A, AD_APP, B, ETC_TOP] and index
        // 1, a failure leaves [A, B, ETC_TOP].
        String finewordsUrl = null;
        String finewordsKey = null;
        try {
            boolean isTargetSupport = false;
            // The "app_news" config is preferred, and "app" is only used when it is missing or
            // empty.
            ArrayList<AdConfig> adConfigList = AdConfigManager.createInstance(getContext()).getAdConfigData("app_news");
            if (adConfigList == null || adConfigList.isEmpty()) {
                adConfigList = AdConfigManager.createInstance(getContext()).getAdConfigData("app");
            }

            if (adConfigList != null && !adConfigList.isEmpty()) {
                // The scan stops at the first finewords or pubnative entry. Only finewords sets
                // isTargetSupport, so a pubnative match ends in the removal branch.
                for (int i = 0, max = adConfigList.size(); i < max; i++) {
                    if ("finewords".equals(adConfigList.get(i).getPlatformId())) {
                        isTargetSupport = true;
                        finewordsUrl = adConfigList.get(i).getUrl();
                        finewordsKey = adConfigList.get(i).getPlatformKey();
                        break;
                    }else if ("pubnative".equals(adConfigList.get(i).getPlatformId())) {
                        finewordsUrl = adConfigList.get(i).getUrl();
                        break;
                    }
                }
            }
            //finewords 네트워크 체크
            if (isTargetSupport) {
                // Both the URL and the key are required; if either is empty, the placeholder is
                // dropped without making a request.
                if (TextUtils.isEmpty(finewordsUrl) || TextUtils.isEmpty(finewordsKey)) {
                    newsList.remove(index);
                    adapter.setListData(newsList);
                    hideProgress();
                } else {
                    FinewordsCpiConnectionManager finewordsManager = new FinewordsCpiConnectionManager(getContext());
                    finewordsManager.setOnContentsDataListener(
                            new FinewordsCpiConnectionManager.OnContentsDataListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    // Each AppAdData in the response is passed to the PanelItem;
                                    // isListEmpty then decides whether the slot is kept.
                                    if (object instanceof AppAdResponse) {
                                        PanelItem panelItem = new PanelItem();
                                        panelItem.setPanelType("AD");
                                        panelItem.setContentsType("AD_APP");
                                        for (Object obj : ((AppAdResponse) object).getAppAdArrayList()) {
                                            if (obj instanceof AppAdData) {
                                                panelItem.setAppAdData((AppAdData) obj);
                                            }
                                        }
                                        if (panelItem.isListEmpty()) {
                                            newsList.remove(index);
                                        } else {
                                            // This works because PanelItem is stored in an
                                            // ArrayList<NewsItem>, so it must be a NewsItem
                                            // subtype; it takes the placeholder's index, so later
                                            // positions do not shift.
                                            newsList.set(index, panelItem);
                                        }
                                    } else {
                                        newsList.remove(index);
                                    }
                                    adapter.setListData(newsList);
                                    hideProgress();
                                }

                                @Override
                                public void onFailure() {
                                    newsList.remove(index);
                                    adapter.setListData(newsList);
                                    hideProgress();
                                }
                            }
                    );
                    //finewords 광고 요청
                    finewordsManager.requestHttpFinewords(finewordsUrl, finewordsKey, 61);
                }
            } else {
                newsList.remove(index);
                adapter.setListData(newsList);
                hideProgress();
            }
        } catch (Exception e) {
            // Any exception, including one from the config lookup, falls back to removing the
            // placeholder so that the list is still shown.
            ChubLogUtil.printStackTrace(e);
            newsList.remove(index);
            adapter.setListData(newsList);
            hideProgress();
        }
    }

    //ProgressLayer 숨기기
    public final void hideProgress() {
        // The animation is cancelled only when a progress layout exists.
        if(progressLayout!=null){
            progressLayout.setVisibility(View.GONE);
            if(animationView!=null){
                animationView.cancelAnimation();
            }
        }
    }

    //News list RecyclerView 설정 해주기
    public final void setupRecyclerView(OnCHubClickListener onCHubClickListener) {
        // With a null newsList nothing is built; the progress layer is still hidden by the delayed
        // task posted in showProgress.
        if (newsList != null) {
            try {
                // GridLayoutManager로 설정해주기
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);   // 2개 컬럼
                // NEWS_MIDDLE_THUMBNAIL items take 1 of the 2 spans, so two of them sit side by
                // side; every other type fills the row. newsList is read at layout time, so later
                // changes made by loadAd are picked up.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        String type = newsList.get(position).getContentsType();
                        if ("NEWS_MIDDLE_THUMBNAIL".equals(type))
                            return 1;
                        return 2;
                    }
                });

                if (recyclerView != null) {
                    recyclerView.setLayoutManager(layoutManager);

                    //  아이템간 간격 설정해주기
                    if(recyclerView.getItemDecorationCount() == 0){
                        recyclerView.addItemDecoration(new NewsItemDecoration(getContext()));
                    }

                    // 누를 때는 부모의 터치 가로채기를 막고, 가로로 크게 움직이면 다시 허용해준다
                    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                            switch (e.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // A touch-down stops the parent from taking the gesture away
                                    // from the list.
                                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                                    touchStartX = e.getX();
                                    touchStartY = e.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    float diffX = touchStartX - e.getX();
                                    float diffY = touchStartY - e.getY();
                                    // Horizontal movement over 30 px with vertical movement under
                                    // 20 px hands interception back to the parent. For example, a
                                    // touch-down at (100,200) followed by a move to (60,210) gives
                                    // diffX 40 and |diffY| 10, so the parent may intercept.
                                    if (Math.abs(diffX) > 30 && Math.abs(diffY) < 20) {
                                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                    break;
                            }
                            // Returning false means the listener never consumes events, so the
                            // RecyclerView's normal handling continues.
                            return false;
                        }

                        @Override
                        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                        }
                    });

                    if (getContext() != null) {
                        // The adapter gets the scroll view, which is the same one whose scroll
                        // events trigger checkADLoaded.
                        adapter = new NewsListAdapter(getContext(), scrollView);
                        if(onCHubClickListener!=null){
                            adapter.setOnCHubClickListener(onCHubClickListener);
                        }
                        recyclerView.setAdapter(adapter);
                        try {
                            boolean hasAds = false;
                            // ETC_TOP is appended last, and only for a non-empty list; the
                            // decoration's size()-2 check refers to the item just before it.
                            if (!newsList.isEmpty()) {
                                NewsItem newsItem = new NewsItem();
                                newsItem.setContentsType("ETC_TOP");
                                newsList.add(newsItem);
                            }
                            // Only the first AD_APP is loaded. When one is found, loadAd's
                            // callbacks push the list and hide progress instead of this method.
                            for (int i = 0; i < newsList.size(); i++) {
                                if ("AD_APP".equals(newsList.get(i).getContentsType())) {
                                    loadAd(i);
                                    hasAds = true;
                                    break;
                                }
                            }
                            if (!hasAds) {
                                adapter.setListData(newsList);
                                hideProgress();
                            }
                        } catch (Exception e) {
                            // If preparing the list throws, the list is shown as it stands.
                            adapter.setListData(newsList);
                            hideProgress();
                            ChubLogUtil.printStackTrace(e);
                        }
                        isImportComplete = true;
                    }
                }
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    // progress 표시
    public final void showProgress(){
        if(progressLayout!=null){
            try {
                // Looked up on every call, so the field always matches the current progress
                // layout.
                animationView = progressLayout.findViewById(R.id.animation_progress);
                progressLayout.setVisibility(View.VISIBLE);
                animationView.playAnimation();
                // The no-argument Handler posts to the calling thread's Looper. The layer is
                // hidden after 2000 ms even if loading is still running.
                new Handler().postDelayed(() -> {
                    hideProgress();
                }, 2000); //2초 지연
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    public void topScroll() {
        // Needs onCreateView to have run, because scrollView is assigned there.
        scrollView.scrollTo(0, 0);
    }

    // 각 아이템 간격 설정해주기 위한 CustomItemDecoration
    public class NewsItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel values converted from dp. If the conversion throws, they stay 0.
         */
        public int smallPadding, itemSpacing, largePadding, edgePadding; // 동적으로 설정될 padding 값

        public NewsItemDecoration(Context context) {
            try {
                // Context에서 DisplayMetrics를 가져와서 픽셀 밀도를 계산
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // dp를 px로 변환
                smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, displayMetrics);
                // At a density of 2.0, 7 dp is 14 px, 12 dp is 24 px and 16 dp is 32 px.
                itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
                largePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
                edgePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Returns -1 for a view that is being removed; such views get no offsets.
            int position = parent.getChildAdapterPosition(view);  // item position

            if (position < 0) return; // 유효하지 않은 position인 경우 제외하기

            // Reads the enclosing fragment's newsList, so adapter positions must index that same
            // list.
            String type = newsList.get(position).getContentsType();
            if ("NEWS_MIDDLE_THUMBNAIL".equals(type)) {    // 하단 gap과 열별 좌우 패딩 설정
                outRect.bottom = itemSpacing;

                // The span index tells which column this half-width item landed in. The outer
                // sides get largePadding and the gap between the two columns gets smallPadding,
                // which is 32 px and 14 px at density 2.0. This is applied as view padding, not as
                // an outRect offset.
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

                if (spanIndex == 0) {
                    // 첫 번째 열(왼쪽 열): 왼쪽은 넓게, 오른쪽은 좁게
                    view.setPadding(largePadding, view.getPaddingTop(), smallPadding, view.getPaddingBottom());
                } else if (spanIndex == 1) {
                    // 두 번째 열(오른쪽 열): 왼쪽은 좁게, 오른쪽은 넓게
                    view.setPadding(smallPadding, view.getPaddingTop(), largePadding, view.getPaddingBottom());
                }
            } else {
                // The listed types get a bottom gap, except for the item at size-2, which is the
                // last content item before the appended ETC_TOP, and banners at position 0. For
                // example, with a list size of 5, position 3 gets 0.
                if(
                        position != newsList.size()-2 && (
                                "AD_NATIVE".equals(type)
                                        || "AD_APP".equals(type)
                                        || "NEWS_POPPIN".equals(type)
                                        || "NEWS_VIDEO".equals(type)
                                        || "NEWS_THUMBNAIL_WIDE".equals(type)
                                        || "AD_WIDEVIEW".equals(type)
                                        || ("AD_BANNER".equals(type) && position > 0)
                                        || ("AD_BANNER_BIG".equals(type) && position > 0)
                        )
                ){
                    outRect.bottom = itemSpacing;
                }else{
                    outRect.bottom = 0;
                }
            }
        }

        /**
         * Only delegates to super; nothing extra is drawn over the items.
         */
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }
}
