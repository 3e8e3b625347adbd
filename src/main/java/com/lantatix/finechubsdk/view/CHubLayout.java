/*
 * Wraps an activity's content view inside an inflated hub layout in which a collapsed app bar
 * slides down over the content when the user drags a hanging rope button. The constructor calls
 * initialize, which inflates the layout, wires touch listeners on the open and close buttons,
 * moves the content view into the main container and loads the button icons. Dragging the open
 * button moves the app bar with the finger, and releasing it calls openHub, which expands the bar,
 * recolors the status bar, notifies the listener and loads a banner ad. closeHub reverses this.
 * The flags open, openButtonShown, needsContentsView and closeAnimating carry the state that these
 * paths share.
 */
package com.lantatix.finechubsdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.finechubsdk.AdConfigManager;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.activity.CHubWebViewActivity;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.util.AnalyticsUtil;
import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.finechubsdk.util.ImageLoader;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.util.RopeButtonAnimation;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Random;

public class CHubLayout {
    public final Activity activity;
    public final View contentView;
    /**
     * Null until loadBannerAd runs outside the full version; each openHub builds a new manager,
     * and hideBannerAd checks for null.
     */
    public FineADManager adManager;
    public View hubView;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public RelativeLayout openButtonLayout;
    public ImageButton openButton;
    public ImageView ropeImage;
    public RecyclerView contentsList;
    public View progressView;
    public Window window;

    /**
     * Cached in initialize; the drag handlers change its behavior and set it back on the app bar
     * so the coordinator applies the new offset.
     */
    public CoordinatorLayout.LayoutParams appBarLayoutParams;
    /**
     * One shared behavior whose offset the drag handlers and closeHub set; it is attached while
     * dragging and detached by onAppBarOffsetChanged once the bar reaches offset 0.
     */
    public AppBarLayout.Behavior appBarBehavior;
    /**
     * Both heights stay 0 until the first ACTION_DOWN on the open button; the close drag also uses
     * coordinatorHeight.
     */
    public int coordinatorHeight;
    public int openButtonHeight;
    /**
     * Mixed list of String image URLs and Integer drawable resource IDs; updateOpenIcon branches
     * on the element type.
     */
    public ArrayList<Object> iconDatas;
    public boolean open;
    /**
     * True until addContentsView finishes, so the contents list is built lazily on the first touch
     * of the open button.
     */
    public boolean needsContentsView;
    /**
     * Set while the rope close animation runs, so a second close animation cancels itself.
     */
    public boolean closeAnimating;
    /**
     * The rope animation starts only while this is true; addContentsList and showOpenButtonLayout
     * set it, hideOpenButtonLayout clears it.
     */
    public boolean openButtonShown;
    public OnContentsHubOpenListener openListener;
    public OnCHubClickListener contentsHubClickListener;
    public Handler handler;
    public AdConfigManager hubConfig;

    public CHubLayout(Activity activity, View view) {
        this.activity = activity;
        this.contentView = view;

        initialize();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initialize() {
        iconDatas = new ArrayList<>();
        open = false;
        needsContentsView = true;
        closeAnimating = false;
        // The no-argument Handler binds to the calling thread's looper, so initialize must run on
        // the UI thread, where the rope animation is later posted.
        handler = new Handler();
        appBarBehavior = new AppBarLayout.Behavior();
        hubConfig = AdConfigManager.createInstance(activity);

        window = activity.getWindow();
        // This flag must be set for the setStatusBarColor calls in openHub and closeHub to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        inflateLayout();

        // If inflation gave no view, no listeners are wired; the public methods wrap their view
        // access in try/catch.
        if (hubView != null) {
            appBarLayoutParams = (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
            // The hub starts collapsed, with no animation.
            appBarLayout.setExpanded(false, false);
            appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
            ViewGroup container = (FrameLayout) hubView.findViewById(R.id.chub_layout_chub_main_container);
            // The open button stays hidden until addContentsList or showOpenButtonLayout reveals
            // it.
            openButtonLayout.setVisibility(View.GONE);
            openButton.setOnTouchListener((v, event) -> handleOpenButtonTouch(v, event));
            View closeBtn = hubView.findViewById(R.id.chub_layout_chub_close_btn);
            if (closeBtn != null) {
                closeBtn.setOnTouchListener((v, event) -> handleCloseTouch(v, event));
            }

            // The content view is moved under the hub container. addView throws if the view still
            // has a parent, so it must not be attached elsewhere.
            if (container != null) {
                container.removeAllViews();
                container.addView(contentView);
            }
            startLoadingIcons();
        }
    }

    /**
     * The view is inflated without a parent, so it appears only once something adds
     * getContentsHubView to a hierarchy.
     */
    public final void inflateLayout() {
        hubView = activity.getLayoutInflater().inflate(R.layout.chub_layout_chub, null, false);
        if (hubView != null) {
            coordinatorLayout = hubView.findViewById(R.id.chub_layout_chub_coordinator_layout);
            appBarLayout = hubView.findViewById(R.id.chub_layout_chub_appbar_container);
            openButtonLayout = hubView.findViewById(R.id.chub_layout_chub_btn_layout);
            openButton = hubView.findViewById(R.id.chub_layout_chub_open_btn);
            ropeImage = hubView.findViewById(R.id.chub_layout_chub_rope_iv);
            contentsList = hubView.findViewById(R.id.chub_layout_chub_content_list);
            progressView = hubView.findViewById(R.id.chub_layout_chub_progress);

            // When lock is off, the rope image is 135 dp (converted to pixels) plus the status bar
            // height, so it hangs below the status bar. Failures such as non-RelativeLayout params
            // are logged, and the layout default is kept.
            try {
                if (!CHubManager.isLockEnable()) {
                    int statusBarSize = GraphicsUtil.getStatusBarHeight(activity);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ropeImage.getLayoutParams();
                    params.height = GraphicsUtil.dpToPixel(activity, 135.0) + statusBarSize;
                    ropeImage.setLayoutParams(params);
                }
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Once the bar is fully expanded, the manual behavior is removed so its offset stops applying;
     * the next drag or closeHub attaches it again.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            appBarLayoutParams.setBehavior(null);
        }
    }

    /**
     * Returning false leaves each event to the button's own handling. The MOVE and UP events reach
     * this listener only if that handling accepts the DOWN, which for a button depends on it
     * staying clickable (see setIconClickable).
     */
    private boolean handleOpenButtonTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_MOVE: the app bar follows the finger, kept one button
            // height above it. With coordinatorHeight 2000, openButtonHeight 200 and rawY 600, the
            // offset is -2000 + 600 - 200 = -1600.
            case MotionEvent.ACTION_MOVE:
                int topMargin = -coordinatorHeight + (int) event.getRawY() - openButtonHeight;
                appBarBehavior.setTopAndBottomOffset(topMargin);
                appBarLayoutParams.setBehavior(appBarBehavior);
                appBarLayout.setLayoutParams(appBarLayoutParams);
                break;
            // ACTION_UP: releasing the button always fully opens the hub, however far
            // it was dragged.
            case MotionEvent.ACTION_UP:
                try{
                    openHub();
                }catch (Exception e){
                    ChubLogUtil.printStackTrace(e);
                }
                break;
            // ACTION_DOWN. Heights are read here, not at setup, because the views must
            // already be laid out. This is the last case, so it needs no break.
            case MotionEvent.ACTION_DOWN:
                appBarLayout.setVisibility(View.VISIBLE);
                coordinatorHeight = coordinatorLayout.getHeight();
                openButtonHeight = openButtonLayout.getHeight();

                if (needsContentsView) {
                    addContentsView();
                }
        }

        return false;
    }

    /**
     * The worker thread only posts back to the UI thread, so loadIcons and the config read both
     * run on the UI thread.
     */
    public final void startLoadingIcons() {
        new Thread(() -> loadIconsOnUiThread()).start();
    }

    /**
     * The local list shadows the field. A null or empty config list falls back to five bundled
     * drawables. Items are appended to the field, not replaced, so each call adds to the list.
     */
    private void loadIcons() {
        ArrayList<String> iconDatas = null;
        iconDatas = hubConfig.getHubIconDatas();
        if (iconDatas == null) {
            iconDatas = new ArrayList<>();
        }
        if (iconDatas.isEmpty()) {
            this.iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_1);
            this.iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_2);
            this.iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_3);
            this.iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_4);
            this.iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_5);
        } else {
            this.iconDatas.addAll(iconDatas);
        }

        // The first rope animation is delayed by 3 seconds after the icon appears.
        updateOpenIcon(3000L);
    }

    private void loadIconsOnUiThread() {
        activity.runOnUiThread(() -> loadIcons());
    }

    /**
     * Hides both views, picks a random icon and reveals them again. With 5 entries, nextInt(5)
     * gives an index from 0 to 4. A String is loaded asynchronously into the button, and an
     * Integer is set at once.
     */
    public final void updateOpenIcon(long delayMillis) {
        if (ropeImage != null && openButton != null) {
            ropeImage.setVisibility(View.INVISIBLE);
            openButton.setVisibility(View.INVISIBLE);

            // With nothing to show, both views are removed from layout with GONE rather than left
            // invisible.
            if (iconDatas == null || iconDatas.isEmpty()) {
                ropeImage.setVisibility(View.GONE);
                openButton.setVisibility(View.GONE);
                return;
            }

            int i = new Random().nextInt(iconDatas.size());

            if (iconDatas.get(i) instanceof String) {

                try {
                    ImageLoader.getPicasso(activity).load(iconDatas.get(i).toString()).into(openButton, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            ropeImage.setVisibility(View.VISIBLE);
                            openButton.setVisibility(View.VISIBLE);

                            // The icon is shown even when openButtonShown is false, but it only
                            // animates while that flag is set.
                            if (openButtonShown) {
                                scheduleRopeAnimation(delayMillis);
                            }
                        }

                        @Override
                        public void onError() {
                            // On a load failure, the list is replaced with Integer IDs only, so
                            // the recursive call takes the resource branch and finishes with no
                            // further network load.
                            iconDatas.clear();
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_1);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_2);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_3);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_4);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_5);
                            updateOpenIcon(delayMillis);
                        }

                        @Override
                        public void onError(Exception e) {
                            ChubLogUtil.printStackTrace(e);
                            iconDatas.clear();
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_1);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_2);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_3);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_4);
                            iconDatas.add(R.drawable.chub_rope_btn_defualt_icon_5);
                            updateOpenIcon(delayMillis);
                        }
                    });
                } catch (Exception e) {
                    ChubLogUtil.printStackTrace(e);
                }
            } else if (iconDatas.get(i) instanceof Integer) {
                // The Integer's string form is parsed back into the same resource ID.
                openButton.setImageResource(Integer.parseInt(iconDatas.get(i).toString()));
                ropeImage.setVisibility(View.VISIBLE);
                openButton.setVisibility(View.VISIBLE);

                if (openButtonShown) {
                    scheduleRopeAnimation(delayMillis);
                }
            }
        }
    }

    public final void scheduleRopeAnimation(long delayMillis) {
        // Cancelling every pending post means repeated calls, such as back presses, restart the
        // delay instead of stacking animations.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> startRopeAnimation(), delayMillis);
    }

    private void startRopeAnimation() {
        // Checked again because hideOpenButtonLayout may clear the flag during the delay without
        // cancelling the post.
        if (openButtonShown) {
            Animation buttonAnimation = RopeButtonAnimation.createInstance();
            openButton.startAnimation(buttonAnimation);


            Animation ropeAnimation = AnimationUtils.loadAnimation(activity, R.anim.chub_rope_image_animation);
            openButtonLayout.startAnimation(ropeAnimation);
        }
    }

    /**
     * 컨텐츠 썸네일 조회 처리
     */
    public final void addContentsView() {
        // Each call replaces the container's children with a new CHubRecyclerView whose item
        // callback opens a web page. The flag is cleared even when the container is missing, but
        // not when an exception is thrown.
        try{
            progressView.setVisibility(View.GONE);

            LinearLayout mainContainer = hubView.findViewById(R.id.ll_main_container);
            if (mainContainer != null){
                mainContainer.removeAllViews();
                CHubRecyclerView hubContent = new CHubRecyclerView(activity, (uri) -> openWebPage(uri));
                mainContainer.addView(hubContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            needsContentsView = false;
        }catch (Exception e){
            ChubLogUtil.printStackTrace(e);
        }
    }

    /**
     * The web view activity is started first; an analytics failure is only logged and does not
     * affect navigation.
     */
    private void openWebPage(Uri uri) {
        CHubWebViewActivity.startActivity(activity, uri.toString());

        try {
            AnalyticsUtil.trackContentsHubClick("fineScreen", "ContentsHub", "curtainNews");
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

    }

    /**
     * While closing, the bar tracks the finger with no button-height term. With coordinatorHeight
     * 2000, rawY 1500 gives -500, which is applied; rawY 2100 gives 100, which is ignored, so the
     * bar never moves below fully open. On release, the hub closes with animation.
     */
    private boolean handleCloseTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int topMargin = -coordinatorHeight + (int) event.getRawY();
                if (topMargin < 0) {
                    appBarBehavior.setTopAndBottomOffset(topMargin);
                    appBarLayoutParams.setBehavior(appBarBehavior);
                    appBarLayout.setLayoutParams(appBarLayoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                closeHub(true, false);
        }

        return false;
    }

    public void setOnContentsHubClickListener(OnCHubClickListener onCHubClickListener) {
        contentsHubClickListener = onCHubClickListener;
    }

    /**
     * Returns true when the back press is used: an open hub is closed, or, if the button is shown,
     * a new icon is picked and animated with no delay. Returns false when the hub is closed and
     * the button is hidden, or if an exception occurs.
     */
    public boolean allowBackPressed() {
        try {
            if (open) {
                closeHub(true, false);
            } else {
                if (!openButtonShown) {
                    return false;
                }

                updateOpenIcon(0);
            }

            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Shows the open button. closeHub(false, true) acts only if the hub is open, collapsing it
     * without animation and hiding the bar without the rope animation.
     */
    public void addContentsList() {
        try {
            openButtonShown = true;
            openButtonLayout.setVisibility(View.VISIBLE);
            closeHub(false, true);
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    public void doCloseContentsHub() {
        try {
            closeHub(true, false);
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    public void setOnContentsHubOpenListener(OnContentsHubOpenListener onContentsHubOpenListener) {
        openListener = onContentsHubOpenListener;
    }

    /**
     * Applies the same visibility to both the button and the bar.
     */
    public void setContentsHubVisibility(int visibility) {
        try {
            openButtonLayout.setVisibility(visibility);
            appBarLayout.setVisibility(visibility);
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    public boolean isCHubOpen() {
        return open;
    }

    /**
     * Does nothing when already open. The status bar color is looked up by resource name in the
     * host package at runtime. The listener is told before the ad loads, and ad failures are only
     * logged.
     */
    public final void openHub() {
        if (!open) {
            open = true;
            window.setStatusBarColor(ContextCompat.getColor(activity, activity.getResources().getIdentifier("chub_main_color", "color", activity.getPackageName())));
            appBarLayout.setExpanded(true, true);

            if (openListener != null) {
                openListener.onOpen(true);
            }

            try {
                loadBannerAd();
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Skipped in the full version, or when the layout has no banner container.
     */
    public final void loadBannerAd() {
        try {
            if (!CHubManager.isFullVersion()) {
                View bannerAdContainer = hubView.findViewById(R.id.banner_ad_container);
                if (bannerAdContainer != null) {
                    adManager = new FineADManager
                            .Builder(bannerAdContainer)
                            .showAd(true)
                            .loadBannerAd(true, 0)
                            .build();
                }
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }


    public View getContentsHubView() {
        return hubView;
    }

    public View getNewsRootView() {
        return appBarLayout;
    }

    /**
     * Clears the flag first, so any pending rope animation finds it false and does nothing, then
     * stops running animations and hides the button and the bar.
     */
    public void hideOpenButtonLayout() {
        try {
            openButtonShown = false;
            if (openButton != null) {
                openButton.clearAnimation();
            }

            if (openButtonLayout != null) {
                openButtonLayout.clearAnimation();
                openButtonLayout.setVisibility(View.GONE);
            }

            if (appBarLayout != null) {
                appBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    /**
     * Also decides whether the open button's drag reaches handleOpenButtonTouch past ACTION_DOWN;
     * there is no null check, so it needs the inflated layout.
     */
    public void setIconClickable(boolean clickable){
        openButton.setClickable(clickable);
    }

    /**
     * The icon is refreshed with no delay, so the rope animation starts as soon as the icon is
     * set.
     */
    public void showOpenButtonLayout() {
        try {
            openButtonShown = true;
            if (openButtonLayout != null) {
                openButtonLayout.setVisibility(View.VISIBLE);
            }

            updateOpenIcon(0);
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    /**
     * Does nothing when already closed. animation chooses whether the bar collapses smoothly.
     * visibility true hides the bar at once; false plays the rope close animation and hides the
     * bar when it ends.
     */
    public final void closeHub(boolean animation, boolean visibility) {
        if (open) {
            open = false;
            window.setStatusBarColor(Color.parseColor("#66000000"));

            // Keeps the offset off 0, the value at which onAppBarOffsetChanged detaches the
            // behavior.
            if (appBarBehavior.getTopAndBottomOffset() == 0) {
                appBarBehavior.setTopAndBottomOffset(-10);
            }

            appBarLayoutParams.setBehavior(appBarBehavior);
            appBarLayout.setLayoutParams(appBarLayoutParams);
            appBarLayout.setExpanded(false, animation);

            if (visibility) {
                appBarLayout.setVisibility(View.GONE);
            } else {
                Animation closeAnimation = AnimationUtils.loadAnimation(activity, R.anim.chub_rope_close_animation);
                closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // If a close animation is already running, the new one cancels itself at
                        // start.
                        if (closeAnimating) {
                            animation.cancel();
                        } else {
                            closeAnimating = true;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        closeAnimating = false;
                        // The list scrolls back to the top, so the next open starts at the first
                        // item.
                        contentsList.scrollToPosition(0);
                        appBarLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                openButtonLayout.startAnimation(closeAnimation);
            }

            // The banner is hidden, not destroyed; the listener is then told the hub closed.
            hideBannerAd();

            if (openListener != null) {
                openListener.onOpen(false);
            }
        }
    }

    public final void hideBannerAd() {
        try {
            if (adManager != null)
                adManager.setBannerVisibility(View.GONE);
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    /**
     * Called with true by openHub and false by closeHub, each only when the open state actually
     * changes.
     */
    public interface OnContentsHubOpenListener {
        void onOpen(boolean open);
    }
}
