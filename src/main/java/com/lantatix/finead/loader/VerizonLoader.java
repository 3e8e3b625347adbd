/*
 * Connects the Verizon Ads SDK to the FineADLoader contract. The SDK is set up once per process by
 * the static initialize, which the constructor calls when FineAD has an Application. The site id
 * comes from the common "verizon" config. Each load method builds an SDK factory for the placement
 * id. The factory listener stores the loaded inline view, native ad or interstitial in a field and
 * reports success. A second listener, passed to load, forwards click, close, show and error
 * events. The show methods read these fields later. createNativeAdView fills the binder template
 * from the native ad's components, wires clicks and fires an impression when the view is attached.
 * onDestroy releases all three objects.
 */
package com.lantatix.finead.loader;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADNativeBinder;
import com.google.gson.JsonObject;
import com.verizon.ads.Component;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.inlineplacement.AdSize;
import com.verizon.ads.inlineplacement.InlineAdFactory;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.interstitialplacement.InterstitialAd;
import com.verizon.ads.interstitialplacement.InterstitialAdFactory;
import com.verizon.ads.nativeplacement.NativeAd;
import com.verizon.ads.nativeplacement.NativeAdFactory;
import com.verizon.ads.utils.TextUtils;
import com.verizon.ads.verizonnativecontroller.NativeImageComponent;
import com.verizon.ads.verizonnativecontroller.NativeTextComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 광고 Loader - verizon
 *
 */
public class VerizonLoader extends FineADLoader {

    public NativeAd nativeAd;
    public InlineAdView inlineAdView;
    public InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every instance. It becomes true only after VASAds.initialize
     * returns, so a missing site id leaves it false and later constructors try again.
     */
    public static boolean initialized = false;

    public VerizonLoader(Context context, JsonObject config, String key) {
        super(context, config, key);
        try{
            // When FineAD has no Application, initialization is skipped. Exceptions are only
            // logged, so the loader is still built.
            if(!initialized && FineAD.getApplication() != null){
                initialize(FineAD.getApplication());
                log("init construct");
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    @Nullable
    public View getNativeADView(){
        return createNativeAdView(nativeAd);
    }

    /**
     * 초기화
     * @param context
     */
    public static void initialize(Application context){
        try{
            // Repeat calls return here once one initialization has succeeded.
            if(initialized){
                return;
            }
            String siteId = null;
            // site id 를 구한다.
            JsonObject verizonConfig = FineAD.getCommonConfig(context, "verizon");
            if(verizonConfig != null && verizonConfig.has("site_id")){
                siteId = verizonConfig.get("site_id").getAsString();
            }
            // The fallback applies only when no site id was configured and the app is the
            // ad-tester project.
            if(TextUtils.isEmpty(siteId) && FineAD.isADTesterProject(context)){
                // test project site id
                siteId = "YOUR_VERIZON_SITE_ID";
            }
            LogUtil.e("VerizonLoader", "siteId : " + siteId);
            // With no site id, the SDK is not initialized and the flag stays false.
            if(TextUtils.isEmpty(siteId)){
                LogUtil.e("VerizonLoader", "init has not config");
            }else{
                VASAds.initialize(context, siteId);
                initialized = true;
                LogUtil.e("VerizonLoader", "initialize");
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void loadBanner() {
        // The factory gets a single size from getAdSize, chosen by the requested mADSize.
        List<AdSize> adSizes = new ArrayList<>();
        adSizes.add(getAdSize());
        // Success is reported only from onLoaded, which also stores the view for showBanner and
        // showClose.
        InlineAdFactory inlineAdFactory = new InlineAdFactory(mContext, getPlacementID(), adSizes, new InlineAdFactory.InlineAdFactoryListener(){
            @Override
            public void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView) {
                VerizonLoader.this.inlineAdView = inlineAdView;
                notifyResultSuccess();
            }
        });
        // Errors can come from both the factory listener and this view listener; each passes the
        // SDK error code and description to notifyResultFailed.
        inlineAdFactory.load(new InlineAdView.InlineAdListener(){
            @Override
            public void onAdLeftApplication(InlineAdView inlineAdView) {
            }

            @Override
            public void onAdRefreshed(InlineAdView inlineAdView) {

            }

            @Override
            public void onClicked(InlineAdView inlineAdView) {
                notifyADClick();
            }

            @Override
            public void onCollapsed(InlineAdView inlineAdView) {

            }

            @Override
            public void onError(InlineAdView inlineAdView, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onEvent(InlineAdView inlineAdView, String s, String s1, Map<String, Object> map) {

            }

            @Override
            public void onExpanded(InlineAdView inlineAdView) {

            }

            @Override
            public void onResized(InlineAdView inlineAdView) {

            }
        });
    }

    @Override
    public void loadBannerNative() {
        // The three type strings are passed to the factory unchanged. The loaded ad is stored only
        // in onLoaded, which then reports success.
        NativeAdFactory nativeAdFactory = new NativeAdFactory(mContext, getPlacementID(), new String[]{"100", "simpleImage", "simpleVideo"}, new NativeAdFactory.NativeAdFactoryListener(){
            @Override
            public void onError(NativeAdFactory nativeAdFactory, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onLoaded(NativeAdFactory nativeAdFactory, NativeAd nativeAd) {
                VerizonLoader.this.nativeAd = nativeAd;
                notifyResultSuccess();
            }
        });
        // Click, close and error events of the loaded native ad are forwarded here. Impressions
        // are fired separately, by createNativeAdView.
        nativeAdFactory.load(new NativeAd.NativeAdListener(){
            @Override
            public void onAdLeftApplication(NativeAd nativeAd) {

            }

            @Override
            public void onClicked(NativeAd nativeAd, Component component) {
                notifyADClick();
            }

            @Override
            public void onClosed(NativeAd nativeAd) {
                notifyAdClosed();
            }

            @Override
            public void onError(NativeAd nativeAd, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onEvent(NativeAd nativeAd, String s, String s1, Map<String, Object> map) {

            }
        });
    }

    @Override
    public void loadWide() {
        loadBanner();
    }

    @Override
    public void loadWideNative() {
        // Wide native requests share the banner native path; createNativeAdView adds the main
        // image only for SIZE_WIDE.
        loadBannerNative();
    }

    @Override
    public void loadClose() {
        // Close requests load an inline view, which showClose then puts in the close dialog.
        loadBanner();
    }

    @Override
    public void loadInterstitial() {
        InterstitialAdFactory interstitialAdFactory = new InterstitialAdFactory(mContext, getPlacementID(), new InterstitialAdFactory.InterstitialAdFactoryListener(){
            @Override
            public void onError(InterstitialAdFactory interstitialAdFactory, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onLoaded(InterstitialAdFactory interstitialAdFactory, InterstitialAd interstitialAd) {
                // Stored here and shown later by showInterstitial; success is reported before
                // anything is shown.
                VerizonLoader.this.interstitialAd = interstitialAd;
                notifyResultSuccess();
            }
        });

        interstitialAdFactory.load(new InterstitialAd.InterstitialAdListener(){
            @Override
            public void onAdLeftApplication(InterstitialAd interstitialAd) {

            }

            @Override
            public void onClicked(InterstitialAd interstitialAd) {
                notifyADClick();
            }

            @Override
            public void onClosed(InterstitialAd interstitialAd) {
                notifyAdClosed();
            }

            @Override
            public void onError(InterstitialAd interstitialAd, ErrorInfo errorInfo) {
                notifyResultFailed(errorInfo.getErrorCode(), errorInfo.getDescription());
            }

            @Override
            public void onEvent(InterstitialAd interstitialAd, String s, String s1, Map<String, Object> map) {

            }

            @Override
            public void onShown(InterstitialAd interstitialAd) {
                // The show notification comes from this SDK callback, not from showInterstitial.
                notifyADShow();
            }
        });
    }

    /**
     * placement id를 구한다.
     * @return
     */
    public final String getPlacementID(){
        String value = getSettingValue("placement_id");
        // The fully qualified android.text.TextUtils is needed because the imported TextUtils is
        // the SDK's own class. In the test fallback, banner and close share one branch: mADType 0
        // picks by size, and any other type gets the native id. Example: FORMAT_CLOSE with type 0
        // and SIZE_BANNER gets the same id as a banner. Any size other than banner or wide leaves
        // the value unchanged.
        if(android.text.TextUtils.isEmpty(value) && FineAD.isADTesterProject(getContext())){
            switch(mADFormat){
                case FineADRequest.FORMAT_BANNER:
                case FineADRequest.FORMAT_CLOSE:
                    if(mADType == 0){
                        if(mADSize == FineADRequest.SIZE_BANNER){
                            value = "8a969dbe018080d6db65da13b249006a";
                        }else if(mADSize == FineADRequest.SIZE_WIDE){
                            value = "8a969dbe018080d6db65da17004d006c";
                        }
                    }else{
                        value = "240359";
                    }
                    break;
                case FineADRequest.FORMAT_INTERSTITIAL:
                    value = "240383";
                    break;
            }
        }
        log("placement_id : " + value);
        return value;
    }

    /**
     * Only SIZE_BANNER gives 320x50. Every other size, SIZE_WIDE included, keeps 300x250.
     */
    public final AdSize getAdSize(){
        int width = 300;
        int height = 250;
        if(mADSize == FineADRequest.SIZE_BANNER){
            width = 320;
            height = 50;
        }
        return new AdSize(width, height);
    }

    public final View createNativeAdView(NativeAd componentAd){
        // A null ad returns null at once. An exception also gives null, which showBanner reports
        // as ERROR_NO_AD.
        if(componentAd != null){
            try{
                // The template root must be a ViewGroup for the container registration below;
                // otherwise the cast throws and the method returns null. Each component is looked
                // up by name, and a missing one leaves its template view untouched.
                View nativeView = getNativeADTemplateLayout();
                FineADNativeBinder binder = getFineADNativeBinder();

                // icon
                NativeImageComponent imageIcon  = (NativeImageComponent)componentAd.getComponent(mContext, "iconImage");
                if(imageIcon != null){
                    ImageView imgView = nativeView.findViewById(binder.getADIconRcsID());
                    // Glide loads the icon from the component's URI into the template view
                    // asynchronously, so the returned view may show the image only later.
                    Glide.with(getContext()).load(imageIcon.getUri()).into(imgView);
                    bindClickAction(imgView, componentAd);
                }

                // title
                NativeTextComponent headline  = (NativeTextComponent)componentAd.getComponent(mContext, "title");
                if(headline != null){
                    TextView titleView = nativeView.findViewById(binder.getADTitleRcsID());
                    titleView.setText(headline.getText());
                    bindClickAction(nativeView.findViewById(binder.getADTitleRcsID()), componentAd);
                }

                // sponsored
                NativeTextComponent sponsored = (NativeTextComponent)componentAd.getComponent(mContext, "disclaimer");
                if(sponsored != null){
                    // The sponsored text gets no click action; it is only filled in and made
                    // visible.
                    TextView sponsoredView = nativeView.findViewById(binder.getADSponsoredRcsID());
                    sponsoredView.setText(sponsored.getText());
                    sponsoredView.setVisibility(View.VISIBLE);
                }

                // description
                NativeTextComponent description = (NativeTextComponent)componentAd.getComponent(mContext, "body");
                if(description != null){
                    ((TextView)nativeView.findViewById(binder.getADDescriptionRcsID())).setText(description.getText());
                    bindClickAction(nativeView.findViewById(binder.getADDescriptionRcsID()), componentAd);
                }

                // Only wide requests fill the media slot with the main image.
                if(mADSize == FineADRequest.SIZE_WIDE){
                    // mainImage
                    NativeImageComponent image   = (NativeImageComponent)componentAd.getComponent(mContext, "mainImage");
                    if(image != null){
                        ImageView imgView = nativeView.findViewById(binder.getADMediaRcsID());
                        Glide.with(getContext()).load(image.getUri()).into(imgView);
                        bindClickAction(imgView, componentAd);
                    }
                }

                // call to action
                NativeTextComponent cta  = (NativeTextComponent)componentAd.getComponent(mContext, "callToAction");
                if(cta != null){
                    TextView ctaView = nativeView.findViewById(binder.getADCtaRcsID());
                    ctaView.setText(cta.getText());
                    bindClickAction(nativeView.findViewById(binder.getADCtaRcsID()), componentAd);
                }

                // 광고 등록
                componentAd.registerContainerView((ViewGroup)nativeView);


                // The impression fires each time the view is attached to a window, so detaching
                // and reattaching fires it again.
                nativeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if(componentAd != null){
                            componentAd.fireImpression(mContext);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });

                return nativeView;
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * 클릭 이벤트를 등록한다.
     * @param view
     * @param componentAd
     */
    public final void bindClickAction(View view, NativeAd componentAd){
        // A null view, for example a binder id missing from the template, is skipped without
        // error.
        if(view != null){
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(componentAd != null){
                        // The SDK's default action runs before the click is reported to the
                        // loader.
                        componentAd.invokeDefaultAction(mContext);
                        notifyADClick();
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // The inline view and interstitial are destroyed but kept in their fields. Only nativeAd
        // is cleared.
        if(inlineAdView != null){
            inlineAdView.destroy();
        }
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void showBanner() {
        // mADType 0 shows the stored inline view. Any other value builds a fresh native view on
        // each call, so the click listeners and impression listener are attached again each time.
        if(mADType == 0){
            if(inlineAdView != null){
                fineADView.setAdView(inlineAdView);
            }else{
                notifyResultFailed(FineADError.ERROR_NO_AD);
            }
        }else{
            View adView = getNativeADView();
            if(adView != null){
                fineADView.setAdView(adView);
            }else{
                notifyResultFailed(FineADError.ERROR_NO_AD);
            }
        }
    }

    @Override
    public void showClose() {
        // Uses the inline view that loadClose got through loadBanner. Show is reported right after
        // the dialog call.
        showCloseDialog(inlineAdView);
        notifyADShow();
    }

    @Override
    public void showInterstitial() {
        // Shows only after the factory has delivered an ad. Display is confirmed later by the
        // onShown callback.
        if(interstitialAd != null){
            interstitialAd.show(mContext);
        }else{
            notifyResultFailed(FineADError.ERROR_NO_AD);
        }
    }
}
