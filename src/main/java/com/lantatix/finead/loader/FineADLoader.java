package com.lantatix.finead.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADNativeBinder;
import com.lantatix.finead.view.FineADView;

/**
 * Base of the ad-network plugins. FineADManager makes one loader per network of a placement's
 * waterfall, sets what is asked (format, size, type, view) and calls one of the load* methods; the
 * loader answers through the notify* methods, which go to the listener the manager set. After a
 * success the manager calls the matching show* method.
 *
 * mADFormat: 0 banner, 1 close, 2 interstitial, 3 wide, 4 reward, 7 cpi. mADSize: 0 banner
 * (320x50), 1 wide (300x250). mADType: 0 the network's own view, 1 native (template) view.
 */
public abstract class FineADLoader {
    public Context mContext;
    public Context context;
    public Activity activity;
    public JsonObject mSettings;
    public String mPlatformCode;
    public String mPlacement;
    public int mADFormat = 0;
    public int mADSize = 0;
    public int mADType = 0;
    public boolean largeSizeBanner = false;
    public boolean hideRemoveAD = false;
    public FineADView fineADView;
    public ResourceLoader NR;
    public FineADListener fineADListener;
    /** Listener of the show step (close dialog, interstitial, reward). */
    public FineADListener showListener;
    public boolean rewarded = false;
    public AlertDialog closeDialog;

    public FineADLoader(Context context, JsonObject settings, String platformCode) {
        this.mContext = context;
        this.context = context;
        this.activity = findActivity(context);
        this.mSettings = settings;
        this.mPlatformCode = platformCode;
        this.NR = ResourceLoader.createInstance(context);
    }

    public static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAliveActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isLargeSizeBanner() {
        return largeSizeBanner;
    }

    /** A value of this network's settings for the placement, or null. */
    public String getSettingValue(String key) {
        try {
            if (mSettings != null && mSettings.has(key)) {
                JsonElement e = mSettings.get(key);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    public void log(String msg) {
        LogUtil.e("FineADLoader", "[" + mPlatformCode + "] " + msg);
    }

    // ---- results -------------------------------------------------------------------------

    public void notifyResultSuccess() {
        log("success");
        if (fineADListener != null) {
            fineADListener.onADLoaded(new FineADData.Builder().setFineADLoader(this).build());
        }
    }

    public void notifyResultFailed(int errorCode) {
        notifyResultFailed(errorCode, null);
    }

    public void notifyResultFailed(int errorCode, String message) {
        notifyResultFailed(new FineADError.Builder().setFineADLoader(this).setErrorCode(errorCode)
                .setErrorMessage(message).build());
    }

    public void notifyResultFailed(FineADError error) {
        log("failed : " + error);
        // a failure while showing goes to whoever asked for the show
        FineADListener l = showListener != null ? showListener : fineADListener;
        if (l != null) {
            l.onADFailed(error);
        }
    }

    public void notifyADClick() {
        log("click");
        if (showListener != null) showListener.onADClicked();
        else if (fineADListener != null) fineADListener.onADClicked();
    }

    public void notifyADShow() {
        log("show");
    }

    public void notifyAdOpened() {
        log("opened");
    }

    public void notifyAdClosed() {
        log("closed");
        if (showListener != null) {
            showListener.onADDismiss(mADFormat == FineADRequest.FORMAT_REWARD ? rewarded : true);
        }
    }

    public void notifyUserEarnedReward(String reward) {
        log("reward : " + reward);
        rewarded = true;
    }

    public void notifyRewardedCompleted() {
        notifyUserEarnedReward(null);
    }

    // ---- views ---------------------------------------------------------------------------

    /**
     * Wraps a banner of a fixed network size so it is centred in the ad view at 320x50 dp (or
     * 300x250 dp for the wide size).
     */
    public View getAdjustedBannerSize(View bannerView) {
        if (bannerView == null) return null;
        FrameLayout frame = new FrameLayout(mContext);
        int w = GraphicsUtil.dpToPixel(mContext, mADSize == FineADRequest.SIZE_WIDE ? 300 : 320);
        int h = GraphicsUtil.dpToPixel(mContext, mADSize == FineADRequest.SIZE_WIDE ? 250 : (isLargeSizeBanner() ? 100 : 50));
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = android.view.Gravity.CENTER;
        frame.addView(bannerView, lp);
        return frame;
    }

    /** The native ad template for the size asked (finead_native_banner_layout / _wide_layout). */
    public View getNativeADTemplateLayout() {
        return NR.inflateLayout(mADSize == FineADRequest.SIZE_WIDE ? "finead_native_wide_layout" : "finead_native_banner_layout");
    }

    public FineADNativeBinder getFineADNativeBinder() {
        return new FineADNativeBinder(mContext);
    }

    public View getNativeADView() {
        return null;
    }

    /**
     * The close (exit) dialog: the ad above "Exit" and "Cancel". Exit reports onADDismiss(true),
     * Cancel or back onADDismiss(false).
     */
    public void showCloseDialog(View adView) {
        if (!isAliveActivity()) {
            notifyResultFailed(FineADError.ERROR_NOT_READY);
            return;
        }
        final FineADListener l = showListener;
        View content = NR.inflateLayout("finead_close_dialog");
        ViewGroup adContainer = content == null ? null : (ViewGroup) NR.findViewById(content, "fl_close_ad");
        if (adView != null && adContainer != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        }
        View removeAD = content == null ? null : NR.findViewById(content, "tv_remove_ad");
        if (removeAD != null) {
            removeAD.setVisibility(hideRemoveAD ? View.GONE : View.VISIBLE);
        }
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(NR.getString("finead_close_exit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (l != null) l.onADDismiss(true);
                    }
                })
                .setNegativeButton(NR.getString("finead_close_cancel"), null);
        closeDialog = builder.create();
        closeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adContainer != null) adContainer.removeAllViews();
                if (!answered[0] && l != null) l.onADDismiss(false);
            }
        });
        closeDialog.show();
    }

    // ---- what a network does -------------------------------------------------------------

    public void loadBanner() {
        notifyResultFailed(FineADError.ERROR_NO_AD, "banner not supported");
    }

    public void loadBannerNative() {
        loadBanner();
    }

    public void loadWide() {
        notifyResultFailed(FineADError.ERROR_NO_AD, "wide not supported");
    }

    public void loadWideNative() {
        loadWide();
    }

    public void loadClose() {
        loadWide();
    }

    public void loadInterstitial() {
        notifyResultFailed(FineADError.ERROR_NO_AD, "interstitial not supported");
    }

    public void loadReward() {
        notifyResultFailed(FineADError.ERROR_NO_AD, "reward not supported");
    }

    /** Puts the loaded ad in fineADView; a network overrides it (the base has nothing to show). */
    public void showBanner() {
    }

    public void showClose() {
        notifyResultFailed(FineADError.ERROR_NOT_READY);
    }

    public void showInterstitial() {
        notifyResultFailed(FineADError.ERROR_NOT_READY);
    }

    public void showReward() {
        notifyResultFailed(FineADError.ERROR_NOT_READY);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
    }
}
