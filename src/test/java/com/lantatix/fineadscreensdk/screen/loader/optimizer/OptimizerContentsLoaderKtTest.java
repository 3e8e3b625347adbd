package com.lantatix.fineadscreensdk.screen.loader.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager;
import com.lantatix.fineadscreensdk.util.TextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptimizerContentsLoaderKtTest {

    /** The lock screen's "optimization" card shows the battery level from the battery-changed broadcast. */
    @Test
    public void optimizationCardShowsTheBatteryLevel() {
        Context context = RuntimeEnvironment.getApplication();
        // the battery manager is process-wide: one made by an earlier test listens on that test's application
        BatteryStatusManager.Companion.createInstance(context);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        // The lock screen activity hosts the card.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenContentsLoader loader = new ScreenManager(screen).getScreenContentsLoader("optimization");
        assertTrue(loader instanceof OptimizerContentsLoaderKt);
        LinearLayout parent = new LinearLayout(screen);
        loader.setView(parent);
        BatteryStatusManager.Companion.getInstance(context).onResume();
        shadowOf(Looper.getMainLooper()).idle();

        TextView level = parent.findViewById(R.id.screen_optimizer_progress_text);
        assertEquals(TextHelper.appendPercentUnit(context, "74").toString(), level.getText().toString());
    }
}
