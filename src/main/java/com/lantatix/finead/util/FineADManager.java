package com.lantatix.finead.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.loader.FineADLoader;
import com.lantatix.finead.loader.FineADLoaderChain;
import com.lantatix.finead.view.FineADView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The ads of one screen (activity, fragment, dialog or view): a banner, a wide banner, a close ad
 * (asked for on exit) and an interstitial, each served by the waterfall of its placement.
 * A banner goes into the screen's FineADView (or a new one handed to the listener); when no network
 * has an ad the view is hidden and the listener gets onADFailed. With showAd(false) (full version)
 * nothing is asked and the ad views stay hidden.
 */
public class FineADManager {
    public final Builder builder;
    public FineADView bannerView;
    public FineADView wideView;
    public FineADLoaderChain bannerChain;
    public FineADLoaderChain wideChain;
    public FineADLoaderChain closeChain;
    public FineADLoaderChain interstitialChain;
    public FineADLoader bannerLoader;
    public FineADLoader wideLoader;
    public FineADLoader closeLoader;
    public FineADLoader interstitialLoader;
    public FineADListener interstitialListener;
    public boolean closeFailed = false;
    public boolean interstitialFailed = false;
    public int bannerVisibility = View.VISIBLE;
    public int wideBannerVisibility = View.VISIBLE;
    public boolean destroyed = false;

    public FineADManager(Builder builder) {
        this.builder = builder;
    }

    public boolean isShowAD() {
        return builder.showAd || builder.showADForce;
    }

    // ---- start ---------------------------------------------------------------------------

    public void start() {
        if (!isShowAD()) {
            // ads are off: the places of the ads stay hidden
            if (builder.loadBanner) hide(findAdView(builder.bannerPlacement, "banner"));
            if (builder.loadWide) hide(findAdView(builder.widePlacement, "wide"));
            FineADError off = new FineADError.Builder().setErrorCode(FineADError.ERROR_AD_OFF).build();
            if (builder.loadBanner && builder.bannerListener != null) builder.bannerListener.onADFailed(off);
            if (builder.loadWide && builder.wideListener != null) builder.wideListener.onADFailed(off);
            return;
        }
        if (builder.loadBanner) loadBanner();
        if (builder.loadWide) loadWide();
        if (builder.loadClose) loadClose();
        if (builder.loadInterstitial) loadInterstitial();
    }

    public void loadBanner() {
        bannerView = findAdView(builder.bannerPlacement, "banner");
        if (bannerView == null) bannerView = new FineADView(builder.context);
        if (builder.bannerRadius > 0) bannerView.setRadius(builder.bannerRadius);
        FineADRequest request = new FineADRequest.Builder().setADPlacement(builder.bannerPlacement)
                .setADFormat(FineADRequest.FORMAT_BANNER).setADSize(builder.bannerSize).setADContainer(bannerView).build();
        bannerChain = new FineADLoaderChain(builder.context, request, new ViewResult(true));
        bannerChain.start();
    }

    public void loadWide() {
        wideView = findAdView(builder.widePlacement, "wide");
        if (wideView == null) wideView = new FineADView(builder.context);
        FineADRequest request = new FineADRequest.Builder().setADPlacement(builder.widePlacement)
                .setADFormat(FineADRequest.FORMAT_WIDE).setADSize(FineADRequest.SIZE_WIDE).setADContainer(wideView).build();
        wideChain = new FineADLoaderChain(builder.context, request, new ViewResult(false));
        wideChain.start();
    }

    public void loadClose() {
        FineADRequest request = new FineADRequest.Builder().setADPlacement(builder.closePlacement)
                .setADFormat(FineADRequest.FORMAT_CLOSE).setADSize(FineADRequest.SIZE_WIDE).build();
        closeChain = new FineADLoaderChain(builder.context, request, new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                closeLoader = data.getFineADLoader();
            }

            @Override
            public void onADFailed(FineADError error) {
                closeFailed = true;
                LogUtil.e("FineADManager", "close ad : " + error);
            }
        });
        closeChain.hideRemoveAD = builder.hideRemoveAD;
        closeChain.start();
    }

    public void loadInterstitial() {
        FineADRequest request = new FineADRequest.Builder().setADPlacement(builder.interstitialPlacement)
                .setADFormat(FineADRequest.FORMAT_INTERSTITIAL).build();
        interstitialChain = new FineADLoaderChain(builder.context, request, new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                interstitialLoader = data.getFineADLoader();
                if (interstitialListener != null) interstitialListener.onADLoaded(data);
            }

            @Override
            public void onADFailed(FineADError error) {
                interstitialFailed = true;
                LogUtil.e("FineADManager", "interstitial : " + error);
                if (interstitialListener != null) interstitialListener.onADFailed(error);
            }
        });
        interstitialChain.start();
    }

    /** Result of a banner or wide request: shows the ad in its view, or hides the view. */
    public class ViewResult extends FineADListener.SimpleFineADListener {
        public final boolean banner;

        public ViewResult(boolean banner) {
            this.banner = banner;
        }

        @Override
        public void onADLoaded(FineADData data) {
            if (destroyed) return;
            FineADLoader loader = data.getFineADLoader();
            FineADView view = banner ? bannerView : wideView;
            FineADListener l = banner ? builder.bannerListener : builder.wideListener;
            if (banner) bannerLoader = loader; else wideLoader = loader;
            loader.showListener = l;
            loader.showBanner();
            if (view.hasAD()) {
                view.setVisibility(banner ? bannerVisibility : wideBannerVisibility);
                if (l != null) {
                    l.onADLoaded(data);
                    l.onADLoaded(view);
                }
            }
        }

        @Override
        public void onADFailed(FineADError error) {
            if (destroyed) return;
            FineADView view = banner ? bannerView : wideView;
            hide(view);
            FineADListener l = banner ? builder.bannerListener : builder.wideListener;
            if (l != null) l.onADFailed(error);
        }

        @Override
        public void onADClicked() {
            FineADListener l = banner ? builder.bannerListener : builder.wideListener;
            if (l != null) l.onADClicked();
        }
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    // ---- where the ads go ----------------------------------------------------------------

    /**
     * The FineADView an ad of this kind goes in: the view given to the Builder (or the FineADView
     * inside it; a new one is added to an empty container), else the screen's FineADView whose id
     * names the kind, else its first FineADView; null when the screen has none.
     */
    public FineADView findAdView(String placement, String kind) {
        if (builder.view != null) {
            if (builder.view instanceof FineADView) return (FineADView) builder.view;
            FineADView inside = findIn(builder.view, kind);
            if (inside != null) return inside;
            if (builder.view instanceof ViewGroup) {
                FineADView created = new FineADView(builder.view.getContext());
                ((ViewGroup) builder.view).addView(created, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return created;
            }
            return null;
        }
        return findIn(getRootView(), kind);
    }

    public View getRootView() {
        if (builder.fragment != null) return builder.fragment.getView();
        if (builder.dialog != null) return builder.dialog.getWindow() == null ? null : builder.dialog.getWindow().getDecorView();
        Activity activity = FineADLoader.findActivity(builder.context);
        if (activity != null && activity.getWindow() != null) {
            return activity.getWindow().getDecorView();
        }
        return null;
    }

    public static FineADView findIn(View root, String kind) {
        FineADView[] found = new FineADView[2];
        collect(root, kind, found);
        return found[0] != null ? found[0] : found[1];
    }

    /** found[0]: first FineADView whose id names the kind; found[1]: first FineADView. */
    public static void collect(View v, String kind, FineADView[] found) {
        if (v == null || found[0] != null) return;
        if (v instanceof FineADView) {
            if (found[1] == null) found[1] = (FineADView) v;
            if (kind != null && v.getId() != View.NO_ID) {
                try {
                    String name = v.getResources().getResourceEntryName(v.getId());
                    if (name != null && name.toLowerCase().contains(kind)
                            && !("banner".equals(kind) && name.toLowerCase().contains("wide"))) found[0] = (FineADView) v;
                } catch (Exception ignored) {
                }
            }
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), kind, found);
        }
    }

    // ---- what screens call ---------------------------------------------------------------

    public void setBannerVisibility(int visibility) {
        bannerVisibility = visibility;
        if (bannerView != null) {
            // a banner without an ad stays hidden
            bannerView.setVisibility(visibility == View.VISIBLE && !bannerView.hasAD() ? View.GONE : visibility);
        }
    }

    public void setWideBannerVisibility(int visibility) {
        wideBannerVisibility = visibility;
        if (wideView != null) {
            // a wide banner without an ad stays hidden
            wideView.setVisibility(visibility == View.VISIBLE && !wideView.hasAD() ? View.GONE : visibility);
        }
    }

    public void setInterstitialListener(FineADListener listener) {
        interstitialListener = listener;
    }

    /**
     * Shows the close ad; the listener hears onADDismiss(true) when the user chose to leave.
     * Without a close ad it gets onADFailed (the screen then just closes).
     */
    public void showCloseAD(FineADListener listener) {
        if (closeLoader == null || !isShowAD()) {
            if (listener != null) {
                listener.onADFailed(new FineADError.Builder().setErrorCode(
                        isShowAD() ? FineADError.ERROR_NOT_READY : FineADError.ERROR_AD_OFF).build());
            }
            return;
        }
        closeLoader.showListener = listener;
        closeLoader.showClose();
    }

    /** Shows the interstitial; without one the listener gets onADFailed. */
    public void showInterstitialAD(FineADListener listener) {
        if (interstitialLoader == null || !isShowAD()) {
            if (listener != null) {
                listener.onADFailed(new FineADError.Builder().setErrorCode(
                        isShowAD() ? FineADError.ERROR_NOT_READY : FineADError.ERROR_AD_OFF).build());
            }
            return;
        }
        interstitialLoader.showListener = listener;
        interstitialLoader.showInterstitial();
    }

    /** Shows the interstitial if one is ready and runs after once it is closed (at once otherwise). */
    public void doAfterShowInterstitialAD(Activity activity, final Function0<Unit> after) {
        final boolean[] done = {false};
        showInterstitialAD(new FineADListener.SimpleFineADListener() {
            @Override
            public void onADDismiss(boolean isCloseClicked) {
                run();
            }

            @Override
            public void onADFailed(FineADError error) {
                run();
            }

            void run() {
                if (done[0]) return;
                done[0] = true;
                if (after != null) after.invoke();
            }
        });
    }

    public void onPause() {
        for (FineADLoader l : loaders()) l.onPause();
    }

    public void onResume() {
        for (FineADLoader l : loaders()) l.onResume();
    }

    public void onDestroy() {
        destroyed = true;
        for (FineADLoaderChain c : new FineADLoaderChain[]{bannerChain, wideChain, closeChain, interstitialChain}) {
            if (c != null) c.destroy();
        }
        if (bannerView != null) bannerView.clear();
        if (wideView != null) wideView.clear();
        bannerLoader = wideLoader = closeLoader = interstitialLoader = null;
    }

    public FineADLoader[] loaders() {
        java.util.ArrayList<FineADLoader> list = new java.util.ArrayList<>();
        for (FineADLoader l : new FineADLoader[]{bannerLoader, wideLoader, closeLoader, interstitialLoader}) {
            if (l != null) list.add(l);
        }
        return list.toArray(new FineADLoader[0]);
    }

    // ---- builder -------------------------------------------------------------------------

    public static class Builder {
        public final Context context;
        public Fragment fragment;
        public Dialog dialog;
        public View view;
        public boolean showAd = true;
        public boolean showADForce = false;
        public boolean loadBanner = false;
        public int bannerSize = FineADRequest.SIZE_BANNER;
        public String bannerPlacement = "banner";
        public FineADListener bannerListener;
        public float bannerRadius = 0;
        public boolean loadWide = false;
        public String widePlacement = "wide";
        public FineADListener wideListener;
        public boolean loadClose = false;
        public String closePlacement = "close";
        public boolean hideRemoveAD = false;
        public boolean loadInterstitial = false;
        public String interstitialPlacement = "interstitial";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder(View view) {
            this(view.getContext(), view);
        }

        public Builder(Fragment fragment) {
            this.context = fragment.requireContext();
            this.fragment = fragment;
        }

        public Builder(Fragment fragment, View view) {
            this(fragment);
            this.view = view;
        }

        public Builder(Dialog dialog) {
            this.context = dialog.getContext();
            this.dialog = dialog;
        }

        /** false (full version): no ad is asked for. */
        public Builder showAd(boolean show) {
            this.showAd = show;
            return this;
        }

        public Builder setShowADForce(boolean force) {
            this.showADForce = force;
            return this;
        }

        /** size: 0 banner (320x50), 1 wide (300x250). */
        public Builder loadBannerAd(boolean load, int size) {
            this.loadBanner = load;
            this.bannerSize = size;
            return this;
        }

        public Builder loadBannerAd(boolean load, String placement) {
            return loadBannerAd(load, placement, bannerListener);
        }

        public Builder loadBannerAd(boolean load, String placement, FineADListener listener) {
            this.loadBanner = load;
            if (placement != null) this.bannerPlacement = placement;
            this.bannerListener = listener;
            return this;
        }

        public Builder setBannerListener(FineADListener listener) {
            this.bannerListener = listener;
            return this;
        }

        /** Rounds the banner's corners (dp). */
        public Builder setBannerRadius(float radiusDp) {
            this.bannerRadius = radiusDp * context.getResources().getDisplayMetrics().density;
            return this;
        }

        public Builder loadWideBannerAd(boolean load) {
            this.loadWide = load;
            return this;
        }

        public Builder loadWideBannerAd(boolean load, String placement) {
            return loadWideBannerAd(load, placement, wideListener);
        }

        public Builder loadWideBannerAd(boolean load, String placement, FineADListener listener) {
            this.loadWide = load;
            if (placement != null) this.widePlacement = placement;
            this.wideListener = listener;
            return this;
        }

        public Builder setWideBannerListener(FineADListener listener) {
            this.wideListener = listener;
            return this;
        }

        public Builder loadCloseAd(boolean load) {
            this.loadClose = load;
            return this;
        }

        /** Hides the "remove ads" offer of the close ad. */
        public Builder hideRemoveAD(boolean hide) {
            this.hideRemoveAD = hide;
            return this;
        }

        public Builder loadInterstitialAD(boolean load) {
            this.loadInterstitial = load;
            return this;
        }

        public Builder setInterstitialADPlacemenet(String placement) {
            if (placement != null) this.interstitialPlacement = placement;
            return this;
        }

        /** Makes the manager and starts asking for its ads. */
        public FineADManager build() {
            FineADManager manager = new FineADManager(this);
            manager.start();
            return manager;
        }
    }
}
