package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

import java.util.Random;

/**
 * Drives a looping guide animation inside containerView: a pointer image over an app row gets a
 * press effect, then the next screen is shown. Every step of the loop checks isRunning before
 * going on.
 */
public class SystemOverlayHelper {

    public static SystemOverlayHelper instance;

    public Context mContext;
    public ResourceLoader mResLoader;
    public ViewGroup containerView;
    public RoundedBitmapDrawable iconDrawable;

    public View pointerView;
    public boolean isRunning = false;

    public String appName;
    /**
     * Created lazily on first call. The context from that first call is kept, and later contexts
     * are ignored.
     */
    public final static SystemOverlayHelper getInstance(Context context) {
        if(instance == null) {
            instance = new SystemOverlayHelper(context);
        }
        return instance;
    }

    public SystemOverlayHelper(Context context) {
        mContext = context;

        mResLoader = ResourceLoader.createInstance(context);

        Bitmap appIcon = mResLoader.getApplicationIconAsBitmap();

        int roundedCorner;
        // Corner radius is in dp and converted with display density; for example, 20 dp at density
        // 2.0 gives a 40 px radius.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            roundedCorner = 20;
        }else {
            roundedCorner = 6;
        }

        iconDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), appIcon);
        iconDrawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, roundedCorner, mContext.getResources().getDisplayMetrics()));
        appName = mResLoader.getString("app_name_system");

    }

    public static ResourceLoader getResourceLoader(SystemOverlayHelper helper) {
        return helper.mResLoader;
    }

    public static boolean isRunning(SystemOverlayHelper helper) {
        return helper.isRunning;
    }

    public static Context getContext(SystemOverlayHelper helper) {
        return helper.mContext;
    }

    public static void showSwitchView(SystemOverlayHelper helper, Animation.AnimationListener animationListener) {
        helper.showSwitch(animationListener);
    }

    /**
     * Builds the list screen: one top row with the real icon and name, then five placeholder rows,
     * each followed by a divider. It also sets pointerView as a side effect.
     */
    public final View createInfoList(){

        View rootView = mResLoader.inflateLayout("fassdk_view_system_overlay_info_list");
        bindTitle(rootView);

        LinearLayout llList = (LinearLayout) mResLoader.findViewById(rootView, "ll_list");

        int itemHeight = mResLoader.getDimension("fassdk_system_overlay_height");
        int dividerHeight = GraphicsUtil.dpToPixel(mContext, 0.3);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        LinearLayout.LayoutParams dividerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);

        //first item
        View infoItem = mResLoader.inflateLayout("fassdk_view_system_overlay_info_list_item_top");
        bindAppInfo(infoItem);

        TextView tvAppName = (TextView) mResLoader.findViewById(infoItem, "tv_app_name");
        // Type 0 selects the first pointer image, and mode 0 places the popup past the right edge
        // of the name.
        pointerView = createClickView(tvAppName, 0, 0);

        llList.addView(infoItem, layoutParams);
        View divider = mResLoader.inflateLayout("fassdk_view_system_overlay_info_list_item_divider");
        llList.addView(divider, dividerLayoutParam);

        //random width
        Random random = new Random(System.currentTimeMillis());
        //other items
        for (int i = 0; i < 5; i++){
            View itemView = mResLoader.inflateLayout("fassdk_view_system_overlay_info_list_item");
            ImageView ivAppNameBlur = (ImageView) mResLoader.findViewById(itemView, "iv_app_name_blur");
            // Adds 0 to 99 px so the placeholder bars differ in length. This only works if the
            // layout gives the blur view a fixed pixel width.
            int width = ivAppNameBlur.getLayoutParams().width + random.nextInt(100);
            ivAppNameBlur.getLayoutParams().width = width;

            llList.addView(itemView, layoutParams);

            View div = mResLoader.inflateLayout("fassdk_view_system_overlay_info_list_item_divider");
            llList.addView(div, dividerLayoutParam);
        }

        return rootView;
    }

    public final View createSwitchView(){
        View rootView = mResLoader.inflateLayout("fassdk_view_system_overlay_info_switch");
        bindTitle(rootView);
        bindAppInfo(rootView);

        View llTop = mResLoader.findViewById(rootView, "ll_top");
        llTop.setBackground(new ColorDrawable(Color.TRANSPARENT));


        TextView tvTitle = (TextView) mResLoader.findViewById(rootView, "tv_title");
        tvTitle.setText(mResLoader.getString("fassdk_system_overlay_allow_permission"));

        FrameLayout flSwitch = (FrameLayout) mResLoader.findViewById(rootView, "fl_switch");
        // Type 1 selects the second pointer image, and mode 1 shifts the popup left by a quarter
        // of the switch width.
        pointerView = createClickView(flSwitch, 1, 1);


        return rootView;
    }

    /**
     * App Info
     */
    public final void bindAppInfo(View rootView){

        ImageView ivIcon = (ImageView) mResLoader.findViewById(rootView, "iv_icon");
        ivIcon.setImageDrawable(iconDrawable);

        TextView tvAppName = (TextView) mResLoader.findViewById(rootView, "tv_app_name");
        tvAppName.setText(appName);
    }

    /*
     * Pointer
     */
    public final View createClickView(View view, int type, int dropDownMode){

        final View clickView = mResLoader.inflateLayout("fassdk_view_system_overlay_info_click");
        ImageView ivClick = (ImageView) mResLoader.findViewById(clickView, "iv_click");
        ivClick.setImageResource(mResLoader.drawable.get(type == 0 ? "fassdk_permission_004" : "fassdk_permission_005"));

        view.post(new Runnable() {
            @Override
            public void run() {
                if(!isRunning) return;
                final PopupWindow window = new PopupWindow(clickView, android.view.WindowManager.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAnimationStyle(android.R.style.Animation);



                // Example for a 200x60 anchor: mode 0 gives xOff 200 and yOff 60, so the popup top
                // lines up with the anchor top at its right end. Mode 1 gives xOff -50 and yOff
                // 40.
                int xOff = dropDownMode == 0 ? view.getWidth() : -view.getWidth() / 4;
                int yOff =dropDownMode == 0 ? view.getHeight() : view.getHeight() * 2 / 3;
                try{
                    // If the anchor's window is already gone, BadTokenException is caught and
                    // logged, and no pointer is shown.
                    window.showAsDropDown(view, xOff, -yOff);

                    //onDetach
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if(window != null)
                                window.dismiss();
                        }
                    });
                }catch (WindowManager.BadTokenException e){
                    LogUtil.printStackTrace(e);
                }
            }
        });

        return clickView;
    }

    public final void bindTitle(View rootView){

        TextView tvSettingTitle = (TextView) mResLoader.findViewById(rootView, "tv_setting_title");
        tvSettingTitle.setText(mResLoader.getString("fassdk_system_overlay_title"));
    }

    /**
     * Listener Class : SimpleAnimationListener
     */
    public class SimpleAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Scale Animation
     */
    public final void startScaleAnimation(View view, SimpleAnimationListener listener){

        if(view == null)
            return;
        Animation scaleDown = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setStartOffset(500);
        scaleDown.setDuration(500);
        scaleDown.setAnimationListener(new ScaleUpListener(this, listener, view));
        view.startAnimation(scaleDown);
    }
    /**
     * Show Info List View
     */
    public final void showInfoList(Animation.AnimationListener animationListener){
        View listView = createInfoList();

        containerView.removeAllViews();
        containerView.addView(listView);

        startScaleAnimation(pointerView, new ListAnimationListener( this, listView, animationListener));
    }

    /**
     * Show switch view
     */
    public final void showSwitch(Animation.AnimationListener animationListener){
        View switchView = createSwitchView();

        containerView.removeAllViews();
        containerView.addView(switchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        startScaleAnimation(pointerView, new SwitchAnimationListener( this, switchView, animationListener));
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    /**
     * start system overlay view animation
     */
    synchronized public void startAnimation(){
        isRunning = true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            this.showInfoList(new ListRestartListener(this));
        else
            this.showSwitch(new SwitchRestartListener(this));
    }

    /**
     * Only clears the flag. Animations already running finish, and each later step checks the flag
     * and stops.
     */
    synchronized public void stopAnimation(){
        isRunning = false;
    }

}
