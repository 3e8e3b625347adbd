/*
 * Shows a CPI-format ad inside a navigation drawer. addFineCPIViewOnDrawerLayout registers a
 * drawer listener that runs loadCPIAd on every open and hides the "ll_bottom_border" view on every
 * close. loadCPIAd builds a request for the drawer's "adview" container, styles it from the
 * first-screen flag and the stored dark-theme setting, then shows the ad and reveals the border
 * only after the ad has loaded. Clicking the shown ad closes the drawers, and exceptions are
 * logged rather than thrown.
 */
package com.lantatix.fineadscreensdk.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADView;
import com.lantatix.finead.view.style.FineADCPIStyle;
import com.lantatix.finead.view.style.FineADTextStyle;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.ralvarel.english.db.AppDatabase;
import com.lantatix.util.LogUtil;

import org.jetbrains.annotations.NotNull;

public class DrawerCPIAdHelper {

    /**
     * Entry point used by the drawer-open callback; it adds nothing beyond loadCPIAd.
     */
    public static void showCPIAdOnDrawer(Context context, DrawerLayout drawerLayout, boolean isFirstScreenUsed) {
        loadCPIAd(context, drawerLayout, isFirstScreenUsed);
    }

    /**
     * Two-argument form registers the listener with isFirstScreenUsed set to false, so no custom
     * title style is applied.
     */
    public static void addFineCPIViewOnDrawerLayout(final Context mContext, DrawerLayout drawerLayout) {
        addFineCPIViewOnDrawerLayout(mContext, drawerLayout, false);
    }

    /**
     * The drawer must contain views named "adview" and "ll_bottom_border" as resolved by
     * ResourceLoader; a failed lookup or cast before load is caught below and only logged, so no
     * ad is requested.
     */
    public static void loadCPIAd(Context context, DrawerLayout drawerLayout, boolean isFirstScreenUsed){
        try {
            ResourceLoader resourceLoader = ResourceLoader.createInstance(context);

            // Request FineAD
            FineADRequest.Builder requestBuilder = new FineADRequest.Builder();
            requestBuilder.setADPlacement("cpi")
                    .setADContainer((FineADView) resourceLoader.findViewById(drawerLayout, "adview"))
                    .setADFormat(FineADRequest.FORMAT_CPI);

            // The flag is passed as the string "true" because extra data is keyed text.
            requestBuilder.addExtraData("KEY_CPI_ANIMATION", Boolean.toString(true));

            FineADCPIStyle.Builder styleBuilder = new FineADCPIStyle.Builder(context);
            // Only the first-screen variant overrides the title, at 16dp with the side-menu text
            // color, so other screens keep the library's default title style.
            if(isFirstScreenUsed){
                styleBuilder.setADTitle(new FineADTextStyle.Builder()
                        .setTextSize(GraphicsUtil.dpToPixel(context, 16.0))
                        .setTextColor(resourceLoader.getColor(context, "fassdk_screen_side_menu_text"))
                        .build());
            }
            styleBuilder.setSupportDarkMode(AppDatabase.getDatabase(context).isDarkTheme());
            requestBuilder.setFineADStyle(styleBuilder.build());

            final FineAD fineAD = new FineAD.Builder(context).setADRequest(requestBuilder.build()).build();

            // The ad is shown only from onADLoaded, so a failed load leaves the container and
            // border as they were.
            fineAD.load(new FineADListener.SimpleFineADListener() {
                @Override
                public void onADLoaded(FineADData data) {
                    fineAD.show(context, new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADClicked() {
                            drawerLayout.closeDrawers();
                        }
                    });

                    // Making the border visible is guarded separately, so a missing border view is
                    // logged without undoing the already-shown ad.
                    try{
                        resourceLoader.findViewById(drawerLayout, "ll_bottom_border").setVisibility(View.VISIBLE);
                    }catch(Exception t){
                        LogUtil.printStackTrace(t);
                    }

                }

            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static void addFineCPIViewOnDrawerLayout(final Context context, final DrawerLayout drawerLayout, final boolean isFirstScreenUsed) {
        // A null drawer is ignored, so no listener is added and no ad is ever loaded.
        if(drawerLayout == null) return;

        try {
            // Each call adds one more listener, so registering twice on the same drawer makes
            // every open request two ads.
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    try{
                        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
                        // Hiding the border on close means it reappears only after the next open
                        // loads an ad again.
                        resourceLoader.findViewById(drawerLayout, "ll_bottom_border").setVisibility(View.GONE);

                    }catch(Exception t){
                        LogUtil.printStackTrace(t);
                    }
                }

                @Override
                public void onDrawerOpened(@NonNull @NotNull View drawerView) {
                    // Load the CPI ad each time the drawer opens
                    showCPIAdOnDrawer(context, drawerLayout, isFirstScreenUsed);
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
