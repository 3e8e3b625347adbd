package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.BatteryUsageNoticeDialog;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.CpuTemperatureNoticeDialog;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.ProgressShapeDialog;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.RamUsageNoticeDialog;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.StorageNoticeDialog;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.BatteryFragment;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.CpuFragment;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.RamFragment;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment.StorageFragment;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.OptimizerPreferences;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The optimizer card opens the optimizer app on the tapped tab; its four tabs each show their figures and info pop-up; the card's menu picks the ring shape. */
@RunWith(RobolectricTestRunner.class)
public class OptimizerMainActivityTest {

    private static Dialog tap(OptimizerMainActivity app, int id) {
        app.findViewById(id).performClick();
        StudyScreenHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Fragment shown(OptimizerMainActivity app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.optimizerViewContainer);
    }

    @Test
    public void cardOpensTheTabsWithTheirInfoPopups() {
        StudyScreenHost host = new StudyScreenHost();
        ShadowStatFs.registerStats(host.activity.getFilesDir(), 1000, 400, 400);
        host.show(new ScreenManager(host.activity).getScreenContentsLoader("optimization"));
        host.find("screen_optimizer_storage_info_container").performClick();

        OptimizerMainActivity app = Robolectric.buildActivity(OptimizerMainActivity.class, host.unlockIntents.get(0)).setup().get();
        assertTrue(shown(app) instanceof StorageFragment);
        assertTrue(tap(app, R.id.iv_storage_notice) instanceof StorageNoticeDialog);

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        BottomNavigationView tabs = app.findViewById(R.id.optimizerBottomNavigation);
        tabs.setSelectedItemId(R.id.optimizer_menu_ram);
        assertTrue(shown(app) instanceof RamFragment);
        assertTrue(tap(app, R.id.iv_ram_usage_notice) instanceof RamUsageNoticeDialog);
        tabs.setSelectedItemId(R.id.optimizer_menu_cpu);
        assertTrue(shown(app) instanceof CpuFragment);
        assertTrue(tap(app, R.id.iv_cpu_temperature_notice) instanceof CpuTemperatureNoticeDialog);
        tabs.setSelectedItemId(R.id.optimizer_menu_battery);
        assertTrue(shown(app) instanceof BatteryFragment);
        assertTrue(tap(app, R.id.iv_battery_usage_notice) instanceof BatteryUsageNoticeDialog);
    }

    @Test
    public void menuShapeDialogStoresTheChosenRing() {
        StudyScreenHost host = new StudyScreenHost();
        OptimizerPreferences.getInstance(host.activity).setProgressShapeMode(0);
        ScreenContentsLoader loader = new ScreenManager(host.activity).getScreenContentsLoader("optimization");
        host.show(loader);
        for (ScreenMenu menu : loader.getScreenMenus()) {
            if ("fassdk_icon_menu_battery".equals(menu.icon_rcs_name)) menu.onClickListener.onClick(host.container);
        }
        StudyScreenHost.idle();
        ProgressShapeDialog dialog = (ProgressShapeDialog) ShadowDialog.getLatestDialog();
        RecyclerView shapes = dialog.recyclerView;
        shapes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shapes.layout(0, 0, 1080, 1920);
        shapes.findViewHolderForAdapterPosition(2).itemView.performClick();   // the heart
        dialog.progressButton.performClick();
        assertEquals(2, OptimizerPreferences.getInstance(host.activity).getProgressShapeMode());
    }
}
