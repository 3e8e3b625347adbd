package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.dialog.ScreenOffDialog;
import com.lantatix.fineadscreensdk.activity.dialog.ScreenOffOptionDialog;
import com.lantatix.fineadscreensdk.activity.fragment.LockScreenSettingFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingBaseFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingFragment2;
import com.lantatix.fineadscreensdk.service.ScreenOnOffReceiver;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK settings: each page by its id, and turning the lock screen off from the main page. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ScreenSettingActivity open(int settingId) {
        return Robolectric.buildActivity(ScreenSettingActivity.class, ScreenSettingActivity.getStartActivityIntent(app, settingId)).setup().get();
    }

    private static String title(ScreenSettingActivity a) {
        return ((TextView) a.findViewById(RManager.getID(a, "title"))).getText().toString();
    }

    @Test
    public void eachPageOpensByItsId() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        String[] titles = {"fassdk_screen_menu_setting", null, null, "fassdk_setting_display", "fassdk_setting_lock", "fassdk_setting_convenience", null};
        for (int id = 0; id <= 6; id++) {
            ScreenSettingActivity a = open(id);
            assertEquals("FRAGMENT_" + id, a.currentFragment.getTag());
            assertNotNull("page " + id, a.currentFragment.getView());
            if (titles[id] != null) assertEquals(app.getString(RManager.getStringID(app, titles[id])), title(a));
        }
    }

    @Test
    public void lockScreenTurnedOffForGoodIsSavedAndNoLongerShown() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();
        AppDatabase db = AppDatabase.getDatabase(app);
        db.enableLockScreen(true);
        ScreenSettingActivity a = open(ScreenSettingActivity.SETTING_ID_MAIN);

        // main page → lock screen page → "use the lock screen" row
        ((SettingFragment2) a.currentFragment).findSettingItemHolder(SettingBaseFragment.ITEM_CONTENTS_LOCK).ll_item.performClick();
        assertTrue(a.currentFragment instanceof LockScreenSettingFragment);
        a.currentFragment.findSettingItemHolder(SettingBaseFragment.ITEM_USE_SCREEN).ll_item.performClick();

        // keep it? no → for how long → forever → apply
        ScreenOffDialog ask = (ScreenOffDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(RManager.getID(app, "btn_cancel")).performClick();
        ScreenOffOptionDialog period = (ScreenOffOptionDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = period.optionList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        period.findViewById(RManager.getID(app, "btn_ok")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(db.isLockScreenEnabled());
        assertFalse(a.currentFragment.findSettingItemHolder(SettingBaseFragment.ITEM_USE_SCREEN).cb_option.isChecked());
        shadowOf(app).clearNextStartedActivities();
        new ScreenOnOffReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());

        // with the lock screen off, "Screen view" on the display page says what to do first
        ScreenSettingActivity display = open(3);
        display.currentFragment.findSettingItemHolder(SettingBaseFragment.ITEM_VIEW_SCREEN).ll_item.performClick();
        assertEquals("Turn on the lock screen first to view it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void versionDialogOpensTheLicencesListAndATapShowsOne() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();
        ScreenSettingActivity a = open(ScreenSettingActivity.SETTING_ID_MAIN);
        a.findViewById(RManager.getID(a, "ll_version")).performClick();
        ShadowDialog.getLatestDialog().findViewById(RManager.getID(a, "tvOpenSourceLicense")).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class.getName(), open.getComponent().getClassName());

        android.app.Activity licences = Robolectric.buildActivity(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class, open).setup().get();
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("org.jetbrains.kotlin:kotlin-stdlib", list.getAdapter().getItem(0));
        assertTrue(list.getAdapter().getCount() > 10);
        list.performItemClick(null, 0, 0);
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(text.getText().toString().startsWith("Apache License, Version 2.0"));
    }
}
