/*
 * Holds one ad slot inside a slide, shown either as active or as dimmed and click-blocked. The
 * constructor inflates the container layout, looks up its parts, applies the state given by
 * currentItem and adds the layout to itself. addAdContentsView places the ad view only once, and
 * showAdView switches between the full and the dimmed state.
 */
package com.lantatix.fineadscreensdk.screen.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;

/**
 * AD Slide View
 */

public class SlideAdView extends LinearLayout {

    public final boolean currentItem;

    /**
     * Field initialisers run after the LinearLayout super constructor and before initView, so
     * getContext() is already available here.
     */
    public final ResourceLoader resourceLoader = ResourceLoader.createInstance(getContext());
    public LinearLayout choicesContainer;
    public TextView adSponsoredText;
    public LinearLayout slideAdContainer;
    public View clickBlockingView;

    public boolean adShown;

    public SlideAdView(Context context , boolean currentItem) {
        super(context);
        this.currentItem = currentItem;
        initView();
    }

    @SuppressLint("CutPasteId")
    public final void initView(){
        View adView = resourceLoader.inflateLayout("fassdk_view_ad_slide_container");
        choicesContainer = adView.findViewById(resourceLoader.id.get("ll_ad_choices_container"));
        adSponsoredText = adView.findViewById(resourceLoader.id.get("tv_big_ad_sponsored"));
        slideAdContainer = adView.findViewById(resourceLoader.id.get("ll_slide_ad_container"));
        clickBlockingView = adView.findViewById(resourceLoader.id.get("view_ad_click_blocking"));
        // Has to follow the four lookups, because showAdView touches every one of those views.
        showAdView(currentItem);
        // 비활성 상태에서 광고 클릭을 막기 위한 빈 리스너
        clickBlockingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(adView);

    }

    /**
     * 광고 영역 추가
     *
     * @param adView
     */
    public void addAdContentsView(final View adView){

        // adShown latches after the first successful add, so later calls are ignored and no method
        // here resets it. If adding throws, the flag stays false and a later call can try again.
        if ( !adShown  ){
            try{
                // 일단 전부 지워준다.
                slideAdContainer.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // 이미 부모가 있으면 분리함.
                if (adView.getParent() instanceof ViewGroup){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }

                slideAdContainer.addView(adView , params );
                adShown = true;

            }catch ( Exception e ){
                LogUtil.printStackTrace(e);
            }
        }

    }

    public boolean isShowAd() {
        return adShown;
    }

    /**
     * set current slide view position tag
     */
    public void setViewPositionTag(int position){
        // The position is stored as the view's boxed Integer tag.
        setTag(position);
    }

    public void showAdView(boolean showAdView){
        if (showAdView){
            slideAdContainer.setAlpha(1.0f);
            choicesContainer.setVisibility(View.VISIBLE);
            adSponsoredText.setVisibility(View.VISIBLE);
            clickBlockingView.setVisibility(View.GONE);
        }else{
            // Inactive state: the ad is faded to 30% and the choices and sponsored label become
            // INVISIBLE, so they keep their space and the layout does not shift. The blocking view
            // is shown and swallows taps through its empty listener.
            slideAdContainer.setAlpha(0.3f);
            choicesContainer.setVisibility(View.INVISIBLE);
            adSponsoredText.setVisibility(View.INVISIBLE);
            clickBlockingView.setVisibility(View.VISIBLE);
        }
    }
}
