package com.lantatix.fineadscreensdk.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    private static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) item.findViewById(RManager.getID(item.getContext(), "tvTitle"))).getText().toString());
        }
        return titles;
    }

    /** Settings -> notification bar -> edit (Korean only): the stored menus in their order, all menus, the themes. */
    @Test
    @Config(qualifiers = "ko")
    public void menuEditorShowsTheStoredMenusAndSavesTheChosenMenusAndTheme() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        app.getSharedPreferences("fineadscreen_config", 0).edit().putString("SERVER_CONFIG", "{\"notibarActivation\":true}").commit();
        AppDatabase db = AppDatabase.getDatabase(app);
        db.setNotibarMenus(new ArrayList<>(Arrays.asList(AppDatabase.NOTIBAR_MENU_NEWS, AppDatabase.NOTIBAR_MENU_FLASH)));
        ScreenSettingActivity a = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.getStartActivityIntent(app, ScreenSettingActivity.SETTING_ID_CONVENIENCE)).setup().get();
        SettingBaseFragment page = a.currentFragment;

        page.findSettingItemHolder(SettingBaseFragment.ITEM_NOTIBAR_EDIT).ll_item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View editor = a.currentFragment.getView();
        RecyclerView all = editor.findViewById(RManager.getID(a, "rvMenuList"));
        assertEquals(Arrays.asList("News", "Flashlight"), titles(editor.findViewById(RManager.getID(a, "rvSelectedMenuList"))));
        assertEquals(Arrays.asList("Flashlight", "News", "Games", "Shopping"), titles(all));

        // nothing changed: back leaves without asking to save
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, a.currentFragment);

        page.findSettingItemHolder(SettingBaseFragment.ITEM_NOTIBAR_EDIT).ll_item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        all.findViewHolderForAdapterPosition(2).itemView.performClick();   // Games
        RecyclerView themes = editor.findViewById(RManager.getID(a, "rv_list"));
        themes.measure(0, 0);
        themes.layout(0, 0, 1080, 1920);
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();   // Weather
        editor.findViewById(RManager.getID(a, "btSave")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(AppDatabase.NOTIBAR_MENU_GAME, AppDatabase.NOTIBAR_MENU_NEWS), db.getNotibarMenus());
        assertEquals(AppDatabase.NOTIBAR_THEME_WEATHER, db.getNotibarTheme());
        assertEquals(EnglishScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(page, a.currentFragment);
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
