/*
 * Turns a list of HumorData into ViewPager pages: type 0 becomes a humor card with image, title
 * and description, and type 1 becomes a native ad slot that the request fills. When an ad slot
 * cannot show, it is removed from the caller's list after a 200 ms delay, the adapter is notified,
 * and the request is asked to show its banner ad. getItemPosition returns POSITION_NONE, so every
 * removal makes the pager rebuild all pages with their new indexes. Because of that, a position
 * captured in a listener is only valid until the next removal.
 */
package com.lantatix.fineadscreensdk.screen.loader.humor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.SlideAdView;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class HumorPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ScreenContentsLoaderRequest request;
    public final ViewPager viewPager;
    /**
     * The caller's list is kept as is and changed in place by removeItem; getCount reads its live
     * size.
     */
    public final ArrayList<HumorData> humorList;

    public HumorPagerAdapter(Context context, ScreenContentsLoaderRequest request, ArrayList<HumorData> humorList, ViewPager viewPager) {
        this.context = context;
        this.request = request;
        this.viewPager = viewPager;
        this.humorList = humorList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is always the page View that instantiateItem added, which is also why
        // isViewFromObject can compare by identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return humorList == null ? 0 : humorList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged destroy and recreate every page. For example, removing index
        // 1 of 4 items rebuilds the old item 2 at index 1, with onDisplay and click checks based
        // on that new index.
        return POSITION_NONE;
    }

    /**
     * An index at or past the end is ignored. doShowBannerAD runs in finally, so it runs once on
     * every call, whether or not something was removed.
     */
    private void removeItem(int position) {
        try {
            if (humorList != null && humorList.size() > position) {
                humorList.remove(position);
                notifyDataSetChanged();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            request.doShowBannerAD();
        }
    }

    /**
     * 지정 포지션의 아이템 삭제 스케줄링
     */
    public final void scheduleRemoveItem(final int position) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The index is used as it stands when the 200 ms delay ends, so it removes
        // whatever item sits at that index by then.
        Handler handler = new Handler();
        handler.postDelayed(() -> removeItem(position),200);
    }

    /**
     * Schedules removal of the given item, looking up its current index when the removal runs.
     */
    private void scheduleRemoveData(final HumorData data) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Finds the item by reference (==), not equals, so only this exact object matches. If
            // it was already removed, no item is removed and only the banner request is made.
            int index = -1;
            for (int i = 0; humorList != null && i < humorList.size(); i++) {
                if (humorList.get(i) == data) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                removeItem(index);
            } else {
                request.doShowBannerAD();
            }
        },200);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position must be a valid index into humorList.
        final HumorData humorData = humorList.get(position);
        int type = humorData.getType();
        // True only for the page that is selected while it is built. It sets the ad view's initial
        // flag and the card's dimmed or full look, and is not updated later from here.
        boolean onDisplay = (viewPager.getCurrentItem() == position);
        switch (type) {
            // Ad slot. Its position is captured in the listener below, so an empty ad removes
            // that same index later, and a failed ad removes its own item.
            case 1: // 광고
                if(request != null) {
                    final SlideAdView slideAdView = new SlideAdView(context, onDisplay);
                    slideAdView.setViewPositionTag(position);
                    View adRootView = slideAdView.getRootView();
                    FineADListener.SimpleFineADListener simpleFineADListener = new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADLoaded(FineADView FineADView) {
                            super.onADLoaded(FineADView);
                            LogUtil.d("CommonTAG", "onLoadAdSuccess");
                            if(slideAdView != null) {
                                try {
                                    slideAdView.addAdContentsView(FineADView);
                                } catch (Exception e){
                                    LogUtil.printStackTrace(e);
                                    scheduleRemoveItem(position);
                                }
                            } else {
                                scheduleRemoveItem(position);
                            }
                        }

                        @Override
                        public void onADFailed(FineADError error) {
                            super.onADFailed(error);
                            if(error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                                LogUtil.e("CommonTAG","onLoadAdSuccess >>> onLoadAdFail : " +  error.getErrorMessage());
                            }
                            scheduleRemoveData(humorData);
                        }
                    };
                    // The page at index 0 loads the main native banner, and every later ad slot
                    // loads the sub banner.
                    if(position == 0) {
                        request.doLoadNativeBanner(adRootView, simpleFineADListener);
                    } else {
                        request.doLoadSubNativeBanner(adRootView, simpleFineADListener);
                    }
                    container.addView(adRootView);
                    return adRootView;
                } else {
                    scheduleRemoveItem(position);
                    // An empty page stands in until the slot is removed; ViewPager needs a page.
                    View emptyView = new View(context);
                    container.addView(emptyView);
                    return emptyView;
                }
            case 0: // 일반 유머
                // If the layout can't be loaded, nothing is added and null is returned.
                View view = RManager.getLayout(context, "fassdk_view_pager_humor");
                if (view != null) {
                    view.post(() -> applyTypeface(view));
                    view.setTag(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the page that is selected acts on a tap; taps on any other
                            // page, or with an empty URL, do nothing.
                            if (viewPager != null && viewPager.getCurrentItem() == position) {
                                String url = humorData.getHumorUrl();
                                if(!TextUtils.isEmpty(url)){
                                    request.doUnlockClick(LandingUrlUtil.getLandingURLIntent(context, url), false);
                                }
                            }
                        }
                    });
                    ImageView imageView = (ImageView) view.findViewById(RManager.getID(context, "iv_pager_humor_image"));
                    LinearLayout textContainer = (LinearLayout) view.findViewById(RManager.getID(context, "ll_pager_humor_text_container"));
                    TextView title = (TextView) view.findViewById(RManager.getID(context, "tv_pager_humor_title"));
                    TextView desc = (TextView) view.findViewById(RManager.getID(context, "tv_pager_humor_description"));
                    GraphicsUtil.setShadow(textContainer);
                    // Pages that are not selected start at 30% image opacity with the text hidden.
                    if (onDisplay) {
                        imageView.setAlpha(1.f);
                        textContainer.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setAlpha(0.3f);
                        textContainer.setVisibility(View.GONE);
                    }

                    // A failed image load is only logged, and the text below is still filled in.
                    try {
                        imageView.setTag("newsImageView");
                        PicassoHelper.getPicasso(context).load(humorData.getHumorImageUrl()).into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textContainer.setTag("newstitleTextView");

                    // An empty or null title hides the view. Otherwise the HTML is turned into
                    // plain text, and if parsing throws or runs out of memory, the raw string is
                    // shown.
                    String humorTitle = humorData.getHumorTitle();
                    if (TextUtils.isEmpty(humorTitle)) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        try {
                            // FROM_HTML_MODE_LEGACY exists from API 24 (N); older versions use the
                            // one-argument form.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                humorTitle = Html.fromHtml(humorTitle).toString();
                            } else {
                                humorTitle = Html.fromHtml(humorTitle, Html.FROM_HTML_MODE_LEGACY).toString();
                            }
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                        title.setText(humorTitle);
                    }

                    String humorDesc = humorData.getHumorDescription();
                    if (TextUtils.isEmpty(humorDesc)) {
                        desc.setVisibility(View.GONE);
                    } else {
                        desc.setVisibility(View.VISIBLE);
                        try {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                // Parsed twice, so entity-escaped markup such as "&lt;b&gt;" first
                                // becomes "<b>" and then has its tag removed.
                                humorDesc = Html.fromHtml(humorDesc).toString();
                                humorDesc = Html.fromHtml(humorDesc).toString();
                            } else {
                                humorDesc = Html.fromHtml(humorDesc, Html.FROM_HTML_MODE_LEGACY).toString();
                                humorDesc = Html.fromHtml(humorDesc, Html.FROM_HTML_MODE_LEGACY).toString();
                            }
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                        desc.setText(humorDesc);
                    }
                    container.addView(view);
                }
                return view;
        }

        // Any type other than 0 or 1 yields null and adds no view.
        return null;
    }

    /**
     * 뷰에 글꼴 적용
     */
    public static void applyTypeface(View view) {

        GraphicsUtil.setTypepace(view);
    }
}
