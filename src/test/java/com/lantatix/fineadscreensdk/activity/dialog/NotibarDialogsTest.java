package com.lantatix.fineadscreensdk.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.fragment.SettingBaseFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingItemHolder;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification-bar theme editor and weather-icon dialog of the convenience settings. */
@RunWith(RobolectricTestRunner.class)
public class NotibarDialogsTest {

    private static void pickRowAndApply(BottomSettingDialog dialog, int row) {
        RecyclerView list = dialog.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.findViewById(RManager.getID(dialog.getContext(), "btn_ok")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenThemeAndIconAreSavedShownAndTheNotificationRestarted() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        app.getSharedPreferences("fineadscreen_config", 0).edit().putString("SERVER_CONFIG", "{\"notibarActivation\":true}").commit();
        AppDatabase db = AppDatabase.getDatabase(app);
        ScreenSettingActivity a = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.getStartActivityIntent(app, ScreenSettingActivity.SETTING_ID_CONVENIENCE)).setup().get();
        SettingBaseFragment page = a.currentFragment;

        SettingItemHolder theme = page.findSettingItemHolder(SettingBaseFragment.ITEM_NOTIBAR_THEME);
        theme.ll_item.performClick();
        pickRowAndApply((NotibarThemeDialog) ShadowDialog.getLatestDialog(), 1);
        assertEquals(AppDatabase.NOTIBAR_THEME_WEATHER, db.getNotibarTheme());
        assertEquals(db.getNotibarThemeName(AppDatabase.NOTIBAR_THEME_WEATHER), theme.tv_otpion.getText().toString());
        assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SettingItemHolder icon = page.findSettingItemHolder(SettingBaseFragment.ITEM_NOTIBAR_ICON);
        icon.ll_item.performClick();
        pickRowAndApply((NotibarIconDialog) ShadowDialog.getLatestDialog(), 1);
        assertEquals(1, db.getNotibarWeatherIcon());
        assertEquals(db.getNotibarWeatherIconName(1), icon.tv_otpion.getText().toString());
        assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
