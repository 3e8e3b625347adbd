/*
 * Builds a screen page that shows news as a horizontally paged card carousel, mixing ad slots into
 * the list for users without the full version. setView inflates the layout, and on a later
 * UI-thread turn setupPager sizes the ViewPager and loadNews asks ScreenNewsManager for data. Its
 * callback stores the list in newsList, and setupAdapter inserts ad placeholders and binds
 * NewsPagerAdapter. The page-change listener, the bottom news button and onNativeAdRefresh all
 * depend on the newsList, newsPager and wideBannerAd state that this sequence fills in.
 * prepareContents reports code 1 at once, and a later failure to get news or bind it is reported
 * to the same listener as code 999.
 */
package com.lantatix.fineadscreensdk.screen.loader.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.SlideAdView;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

/**
 * 관련 뉴스 화면
 */
public class NewsContentsLoader extends ScreenContentsLoader {
    /* 뉴스 관련 변수 */
    public ArrayList<NewsContentData> newsList;                            /* 뉴스 리스트*/
    public NewsPagerAdapter newsAdapter;                                   /* 뉴스 어댑터 */
    /**
     * Set once in setView from isNeedToShowWideBannerAD. When true, an extra ad slot goes at index
     * 0 of the pager, canShowBannerAD returns false and onNativeAdRefresh re-binds the pages.
     */
    public boolean wideBannerAd;                                           /* 배너 광고 표시 유무*/
    public ScreenNewsManager newsManager;                                  /* 관련뉴스 관리 Manager*/

    public ViewPager newsPager;
    /**
     * Index of the page last handled by onPageSelected. It starts at 0, so the first selection
     * treats page 0 as the page being left.
     */
    public int currentPosition;

    /**
     * Kept so that later failures in loading or binding can report code 999 after prepareContents
     * has already reported 1.
     */
    public OnPreparedListener preparedListener;

    public NewsContentsLoader(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        // Only the adapter reference and the list are released; newsPager and newsManager keep
        // their references.
        if (newsAdapter !=null) {
            newsAdapter = null;
        }

        if (newsList != null) {
            newsList.clear();
            newsList = null;
        }
    }

    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        // No custom setting items are offered for this screen.
        return null;
    }

    @Override
    public boolean isPrepareContents() {
        // Reported as ready at once, because the news is loaded later from setView rather than
        // during preparation.
        return true;
    }

    @Override
    public void onNativeAdRefresh() {
        // Re-binds every page so ad slots pick up the refreshed ad, but only in wide-banner mode.
        // This relies on setupAdapter having already set newsAdapter.
        if (wideBannerAd) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void prepareContents(OnPreparedListener listener) {
        preparedListener = listener;

        // Reports code 1 straight away. The news itself is fetched later from setView, whose
        // failures report 999 to this same listener.
        if (preparedListener !=null) {
            preparedListener.onPrepared(1);
        }
    }

    @Override
    public void setView(LinearLayout parentsView) {

        // Decided before the layout is attached, because setupAdapter, canShowBannerAD and
        // onNativeAdRefresh all read it.
        this.wideBannerAd = isNeedToShowWideBannerAD();

        attachNewsView(parentsView);
    }

    @Override
    public void setPreview(@NonNull ThemePreviewData themePreviewData) {
        // Builds a static preview card from the bundled sample image and text instead of live
        // news. Its height comes from a dimension resource, and the 45dp side margins make the
        // card 90dp narrower than the screen.
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(RManager.getDimenID(context, "fassdk_pager_box_height")
                )
        );
        params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
        params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());

        View view = RManager.getLayout(context, "fassdk_view_pager_news");
        ImageView ivNewsImage = (ImageView) view.findViewById(RManager.getID(context, "iv_pager_news_image"));
        TextView tvNewsTitle = (TextView) view.findViewById(RManager.getID(context, "tv_pager_news_title"));

        try {
            // The cast assumes the sample drawable is a bitmap. Any failure in this block falls
            // back to the plain resource, without rounded corners or scaling.
            BitmapDrawable bd = (BitmapDrawable)RManager.getDrawable(context, "fassdk_theme_sample_img");
            RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), bd.getBitmap());

            // 곡률 설정
            rbd.setCornerRadius((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()));
            ivNewsImage.setImageDrawable(rbd);
            // The MATRIX scale type lets the matrix below set the image size instead of the view's
            // own fitting.
            ivNewsImage.setScaleType(ImageView.ScaleType.MATRIX);

            //re-scaling  using Matrix.
            Matrix matrix;
            matrix = ivNewsImage.getImageMatrix();
            float scale = 0f;

            // Scales the image so its width matches the card width, which is the screen width
            // minus the 90dp of margins. For example, a 1080px screen at density 3 gives 1080 -
            // 270 = 810px, so a 405px-wide image gets scale 2.0.
            scale = (float) ((context.getResources().getDisplayMetrics().widthPixels - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics())))  / (float) ivNewsImage.getDrawable().getIntrinsicWidth();
            // The pivot at 0,0 makes the image grow from its top-left corner.
            matrix.postScale(scale, scale, 0, 0 );
            ivNewsImage.setImageMatrix(matrix);
        } catch (Exception e) {
            ivNewsImage.setImageResource(RManager.getDrawableID(context, "fassdk_theme_sample_img"));
            LogUtil.printStackTrace(e);
        }

        // Shadow 적용된뷰는 그림자를 보이지 않게 한다.
        ivNewsImage.setTag(RManager.getID(context, "exclude_shadow"), true);

        tvNewsTitle.setText(RManager.getText(context, "fassdk_theme_sample_text_news"));    // 샘플  텍스트 설정
        tvNewsTitle.setVisibility(View.VISIBLE);

        // Centering the parent keeps the fixed-margin card in the middle of the preview area.
        themePreviewData.parentsView.addView(view, params);
        themePreviewData.parentsView.setGravity(Gravity.CENTER);
    }

    /**
     * 관련뉴스 GUI 하단 버튼 설정
     */
    @Override
    public ScreenBottomData getScreenBottomData() {
        int leftIcon = RManager.getDrawableID(context, "fassdk_btn_news");
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores clicks made before news has loaded or after destroy has cleared the
                // list.
                if (newsList != null && newsList.size() > 0) {
                    // The pager index is used directly on newsList, which also holds the inserted
                    // ad items.
                    String url = newsList.get(newsPager.getCurrentItem()).getNewsUrl();
                    // An item without a URL makes the click do nothing.
                    if (!TextUtils.isEmpty(url)) {
                        request.doUnlockClick(LandingUrlUtil.getLandingURLIntent(context, url), false);
                    }
                }
            }
        };

        int rightIcon = RManager.getDrawableID(context, "fassdk_btn_unlock");
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("ACTION_SAVE_SCORE_AND_CLOSE");
                // Passes an intent that carries only this action string, with true as the second
                // argument, while the news button passes false.
                request.doUnlockClick(intent, true);
            }
        };

        return new ScreenBottomData(leftIcon, null, leftListener, rightIcon, null, rightListener);
    }

    @Override
    public boolean canShowCurtainNews() {
        return false;
    }

    @Override
    public boolean canShowBannerAD() {
        // The screen's own banner is offered only when no wide banner ad is placed inside the
        // pager.
        return !wideBannerAd;
    }

    @Override
    public boolean handleBackey() {
        return false;
    }

    /**
     * 관련뉴스 Adapter 설정
     */
    public final void setupAdapter() {
        try {
            // Any exception in here, for example from a null newsList or newsPager, is caught
            // below and reported as code 999.
            int size = newsList.size();
            for (int i=0; i < size; i++) {
                // Type 0 marks a news item and type 1 an ad slot; onPageSelected branches on these
                // two values.
                newsList.get(i).setType(0);
            }

            if (!ScreenAPI.getInstance(context).isFullVersion()) {      // 프리미엄 서비스가 이용하지 않을 경우 광고 데이터 추가
                // Adds one ad per four news items, placed at 4, 9, 14 and so on, so that each ad
                // follows four news items. For 10 news items, adSize is 2 and the ads land at 4
                // and 9, giving a 12-item list with news at 0-3, 5-8 and 10-11.
                int adSize = size / 4;
                for (int i=0; i<adSize; i++) {
                    NewsContentData adData = new NewsContentData();
                    adData.setType(1);
                    newsList.add(4+(i*5), adData);
                }

                // The wide banner slot goes in front of everything, shifting each ad inserted
                // above by one, so the first page is an ad.
                if (wideBannerAd) {
                    NewsContentData adData = new NewsContentData();
                    adData.setType(1);
                    newsList.add(0, adData);
                }
            }

            // Binding happens only after the list is in its final order, because page positions
            // index into newsList everywhere else.
            newsAdapter = new NewsPagerAdapter(context, request, newsList, newsPager);
            newsPager.setAdapter(newsAdapter);

            // 노티 업데이트
            TNotificationManager.updateNotification(context);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);

            // Reports failure even though prepareContents has already reported 1 to the same
            // listener.
            if (preparedListener !=null) {
                preparedListener.onPrepared(999);
            }
        }
    }

    /**
     * 관련뉴스 리스트를 부모 레이아웃에 삽입
     */
    public final void attachNewsView(LinearLayout parentsView) {
        // Weight 1 with MATCH_PARENT lets the news view take the space that sibling views in
        // parentsView leave over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        View  view = RManager.getLayout(context, "fassdk_view_screen_news");

        parentsView.addView(view, params);

        // 뉴스 데이터 불러오기
        new Thread(()->((Activity)context).runOnUiThread(()-> {
            // The background thread only posts back to the UI thread, so loadNews runs on the UI
            // thread after the inflated view has been added. context must be an Activity, or the
            // cast throws on that thread.
            loadNews(parentsView);
        }
        )).start();
    }

    /**
     * 관련뉴스 데이터 불러오기
     */
    private void loadNews(LinearLayout parentsView) {
        // 관련뉴스 조회
        setupPager(parentsView);

        // A new manager is created for each load. Its listener is set before getNewsContent so
        // that the result is delivered.
        newsManager = new ScreenNewsManager(context);

        // 관원뉴스 조회 callback
        newsManager.setOnNewsDataListener(new ScreenNewsManager.OnNewsDataListener() {
            @Override
            public void onSuccess(ArrayList<NewsContentData> result) {
                // The result replaces any earlier list, and setupAdapter then inserts ad items
                // into it in place.
                newsList = result;
                setupAdapter();
            }

            @Override
            public void onFailure() {
                //결과 값이 null이거나 empty일 경우
                new Handler().postDelayed(()-> {
                    // 뉴스 리스트 UI 갱신
                    newsList = newsManager.getCachedNews();
                    // Checked again after one second, because the first failure means the cache
                    // was empty at that moment. Code 999 is reported only if the cache is still
                    // empty.
                    if (newsList != null && !newsList.isEmpty()) {
                        setupAdapter();
                    } else {
                        if (preparedListener !=null) {
                            preparedListener.onPrepared(999);
                        }
                    }
                    return;
                }, 1000);
            }
        });
        newsManager.getNewsContent();   // 서버에 관련뉴스 요청
    }

    /**
     * 관련 뉴스 리스트 뷰페이저 설정
     */
    public final void setupPager(LinearLayout parentsView) {
        // Stays 0 when the screen is at most 300dp wide.
        int sidePadding = 0;

        try {
            Activity activity = (Activity)context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);


            // This is the width beyond a 300dp page. A quarter of it becomes the gap between pages
            // and twice that the padding on each side, so the centered page is exactly 300dp wide.
            // For example, 1080px at density 3 leaves 180px, which gives a 45px gap and 90px of
            // padding per side.
            int leftoverWidth=(int)(size.x - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics()));
            if ( leftoverWidth > 0 ) {
                    sidePadding=leftoverWidth/4;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Falls back to a fixed dimension resource when the context is not an Activity or the
            // display can't be read.
            sidePadding=context.getResources().getDimensionPixelSize(RManager.getDimenID(context, "fassdk_pager_box_horizontal_margin"));
        }

        ConfigManager.getInstance(context);
        FirebaseAnalyticsHelper.getInstance(context).writeLog("NEWS_FROM_NOTIFICATION");

        // The pager is found inside the view that attachNewsView added, so that view must already
        // be in parentsView.
        newsPager = (ViewPager)parentsView.findViewById(RManager.getID(context, "pager_news_layout"));
        // Keeps one page built on each side, so the neighbours shown in the padding are ready.
        newsPager.setOffscreenPageLimit(1);
        newsPager.setPageMargin(sidePadding);
        // Turning clipToPadding off lets the neighbouring pages show in the side padding instead
        // of being cut off there.
        newsPager.setClipToPadding(false);
        newsPager.setPadding(sidePadding*2, 0, sidePadding*2, 0);
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Looks pages up by a tag equal to their position, so this relies on the adapter
                // tagging each page with its Integer position. Pages that are not currently built
                // give null and are skipped.
                View views = newsPager.findViewWithTag(position);
                View preViews = newsPager.findViewWithTag(currentPosition);
                if (views != null) {        // 콘텐츠/광고 구별하여 처리
                    // The position indexes newsList directly, and that list includes the inserted
                    // ad items.
                    int type = newsList.get(position).getType();

                    if (type == 0) {
                        View imageView = views.findViewWithTag("newsImageView");
                        if (imageView !=null) {
                            imageView.setAlpha(1.0f);
                        }

                        View tvTitle = views.findViewWithTag("newsTitleTextView");
                        if (tvTitle !=null) {
                            tvTitle.setVisibility(View.VISIBLE);
                        }

                        View tvAuthor = views.findViewWithTag("newsAuthorTextView");
                        if (tvAuthor !=null) {
                            tvAuthor.setVisibility(View.VISIBLE);
                        }

                        // A news page brings the screen banner back after an ad page has hidden
                        // it.
                        request.doShowBannerAD();
                    } else if (type == 1) {
                        request.doHideBannerAD();       // 배너 광고 감춤
                        // Type 1 pages are cast to SlideAdView, so the adapter must build them as
                        // that class.
                        SlideAdView slideAdView = (SlideAdView)views;
                        slideAdView.showAdView(true);       // 지면광고 노출
                    }
                }

                if (preViews != null) {
                    // currentPosition still holds the old index here; it is updated only after
                    // both pages have been handled.
                    int type = newsList.get(currentPosition).getType();
                    if (type == 0) {
                        View imageView = preViews.findViewWithTag("newsImageView");
                        if (imageView !=null) {
                            // The page being left is dimmed and its text hidden, the reverse of
                            // what the selected page gets above.
                            imageView.setAlpha(0.3f);
                        }

                        View tvTitle = preViews.findViewWithTag("newsTitleTextView");
                        if (tvTitle !=null) {
                            tvTitle.setVisibility(View.GONE);
                        }

                        View tvAuthor = preViews.findViewWithTag("newsAuthorTextView");
                        if (tvAuthor !=null) {
                            tvAuthor.setVisibility(View.GONE);
                        }
                    } else if (type == 1) {
                        SlideAdView slideAdView = (SlideAdView)preViews;
                        slideAdView.showAdView(false);  // 지면 광고 감춤
                    }
                }

                // 현재 노출된 포지션 값 업데이트
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
