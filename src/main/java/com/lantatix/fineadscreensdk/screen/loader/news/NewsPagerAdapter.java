/*
 * Builds the pages of a ViewPager from a list of news entries: type 0 entries become news pages
 * with an image, a title and an author, and type 1 entries become ad slots that the screen request
 * fills. getItemPosition always reports POSITION_NONE, so each notifyDataSetChanged makes the
 * pager drop and rebuild all its pages, and the dimmed or highlighted look taken from the current
 * item is worked out again. An ad slot that fails to load schedules its own entry for removal.
 * That removal changes the shared list and then asks the screen request to show its banner ad.
 */
package com.lantatix.fineadscreensdk.screen.loader.news;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.SlideAdView;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter {
    public final Context context;
    public final ScreenContentsLoaderRequest screenRequest;
    /**
     * This holds the caller's list itself, so removals made here also change it for whoever passed
     * it in.
     */
    public final ArrayList<NewsContentData> newsList;
    /**
     * The pager decides which page counts as selected and limits clicks to the current page. If it
     * is null, every page is drawn as selected but no page responds to clicks.
     */
    public final ViewPager viewPager;

    public NewsPagerAdapter(Context context, ScreenContentsLoaderRequest request, ArrayList<NewsContentData> newsList, ViewPager viewPager){
        this.context = context;
        this.screenRequest = request;
        this.newsList = newsList;
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem added to the container, so removing it
        // undoes that addView.
        container.removeView((View)object);
    }

    /**
     * Removes the given item after 200 ms, wherever it sits in the list by then, and rebuilds the pages.
     */
    public final void removeItemDelayed(final NewsContentData item){
        // new Handler() binds to the looper of the thread that calls this method, so the removal
        // runs on that thread 200 ms later, outside the instantiateItem pass or ad callback that
        // asked for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // List.remove matches by equals and drops only the first match, so a
                    // duplicated entry would leave one copy behind. notifyDataSetChanged runs only
                    // when something was actually removed.
                    if(newsList != null && newsList.remove(item)){
                        notifyDataSetChanged();
                    }
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }finally {
                    // This sits in finally, so the banner is requested even when the item was
                    // already gone or the removal threw.
                    if (screenRequest != null) {
                        screenRequest.doShowBannerAD();
                    }
                }
            }
        }, 200L);
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and re-create all pages on each
        // notifyDataSetChanged, which is what lets removals and the selection styling take effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page view is also its own key object, so an identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final NewsContentData newsContent = newsList.get(position);
        final int type = newsContent.getType();

        boolean isSelect = false;

        // Example: with the pager on item 2, only position 2 is selected and its neighbours are
        // drawn dimmed. With no pager, every page counts as selected.
        if(viewPager == null || viewPager.getCurrentItem() == position){
            isSelect = true;
        }

        // Any other type gets no view and falls through to return null.
        switch (type){
            case 0:
                final View newsView = RManager.getLayout(context, "fassdk_view_pager_news");
                if(newsView == null){
                    return null;
                }
                newsView.post(new Runnable() {
                    @Override
                    public void run() {
                        GraphicsUtil.setTypepace(newsView);
                    }
                });
                newsView.setTag(position);
                newsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a page that is not the current one does nothing. The current
                        // page opens its news URL only when the URL is non-empty and a screen
                        // request exists.
                        if (viewPager != null && viewPager.getCurrentItem() == position){
                            final String url = newsContent.getNewsUrl();
                            if (!TextUtils.isEmpty(url) && screenRequest != null) {
                                screenRequest.doUnlockClick(LandingUrlUtil.getLandingURLIntent(context, url), false);
                            }
                        }
                    }
                });

                final ImageView newsImageView = (ImageView)newsView.findViewById(RManager.getID(context, "iv_pager_news_image"));
                final TextView title = (TextView)newsView.findViewById(RManager.getID(context, "tv_pager_news_title"));
                final TextView author = (TextView)newsView.findViewById(RManager.getID(context, "tv_pager_news_author"));

                // The selected page shows its image at full opacity with the title and author
                // visible. Other pages show the image at 30% opacity with the text set to GONE, so
                // the text takes no space.
                if(isSelect){
                    newsImageView.setAlpha(1.0f);
                    title.setVisibility(View.VISIBLE);
                    author.setVisibility(View.VISIBLE);
                }else{
                    newsImageView.setAlpha(0.3f);
                    title.setVisibility(View.GONE);
                    author.setVisibility(View.GONE);
                }

                newsImageView.setTag("newsImageView");
                try{
                    // A loading error is logged, and the page is still added without its image.
                    PicassoHelper.getPicasso(context).load(newsContent.getImgUrl()).into(newsImageView);
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }

                title.setTag("newsTitleTextView");
                String newsTitle = newsContent.getTitle();
                if(!TextUtils.isEmpty(newsTitle)){
                    try {
                        // fromHtml with a mode flag exists only from API 24 (N), so older devices
                        // use the one-argument form. Either way the markup is reduced to plain
                        // text.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            newsTitle = Html.fromHtml(newsTitle).toString();
                        } else {
                            newsTitle = Html.fromHtml(newsTitle, Html.FROM_HTML_MODE_LEGACY).toString();
                        }
                    }catch (OutOfMemoryError og){
                        LogUtil.printStackTrace(og);
                    }catch (Exception e){
                        LogUtil.printStackTrace(e);
                    }
                    title.setText(newsTitle);
                    GraphicsUtil.setShadow(title);
                }

                author.setTag("newsAuthorTextView");
                final String newsAuthor = newsContent.getAuthor();
                // An empty author leaves the text view as the layout defines it.
                if(!TextUtils.isEmpty(newsAuthor)){
                    author.setText(newsAuthor);
                    GraphicsUtil.setShadow(author);
                }

                container.addView(newsView);
                return newsView;
            case 1:
                // This stays null when there is no screen request, so nothing is added to the
                // container and the entry is queued for removal.
                View adContentsView = null;
                if(screenRequest != null){
                    final SlideAdView slideAdView = new SlideAdView(context, isSelect);
                    slideAdView.setViewPositionTag(position);

                    adContentsView = slideAdView.getRootView();

                    final FineADListener.SimpleFineADListener listener = new FineADListener.SimpleFineADListener(){

                        @Override
                        public void onADLoaded(FineADView fineADView) {
                            super.onADLoaded(fineADView);
                            LogUtil.d("CommonTAG", "onLoadAdSuccess");
                            if (slideAdView != null) {
                                try {
                                    slideAdView.addAdContentsView(fineADView);
                                }catch (Exception e){
                                    LogUtil.printStackTrace(e);
                                    // If the ad view can't be attached, the slot is dropped just
                                    // as if loading had failed.
                                    removeItemDelayed(newsContent);
                                }
                            } else {
                                removeItemDelayed(newsContent);
                            }
                        }

                        @Override
                        public void onADFailed(FineADError fineADError) {
                            super.onADFailed(fineADError);
                            if (fineADError != null && !TextUtils.isEmpty(fineADError.getErrorMessage())) {
                                LogUtil.e("CommonTAG", "onLoadAdSuccess >>> onLoadAdFail : " + fineADError.getErrorMessage());
                            }
                            // Every failure, whether it was logged or not, removes this entry
                            // after the delay, which rebuilds the pages without the ad slot.
                            removeItemDelayed(newsContent);
                        }
                    };

                    // The first page loads the main native banner, and every other ad position
                    // loads the sub banner.
                    if(position == 0){
                        screenRequest.doLoadNativeBanner(adContentsView, listener);
                    }else{
                        screenRequest.doLoadSubNativeBanner(adContentsView, listener);
                    }

                    // The root view is added before the ad arrives, and the listener fills it in
                    // later.
                    container.addView(adContentsView);
                }else{
                    removeItemDelayed(newsContent);
                }

                return adContentsView;
            default:
                break;
        }
        return null;
    }
}
