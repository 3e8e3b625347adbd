package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.dialog.ContentsSettingDialog;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The onboarding's contents step: the user adds a kind of contents and saves; the step is done. */
@RunWith(RobolectricTestRunner.class)
public class ScreenContentsSelActivityTest {

    @Test
    public void addedContentsAreSavedAndTheStepEnds() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
        app.getSharedPreferences("fineadscreen_config", 0).edit().putString("SERVER_CONFIG",
                "{\"contentsCategory\":[\"humor\",\"news\"],\"defaultContentsCategory\":[\"humor\"]}").commit();
        ScreenPreference.getInstance(app).setAgreeLocation(true);   // given at the permission step

        ScreenContentsSelActivity a = Robolectric.buildActivity(ScreenContentsSelActivity.class,
                ScreenContentsSelActivity.getStartActivityIntent(app)).setup().get();
        ContentsSettingDialog dialog = (ContentsSettingDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(RManager.getID(app, "btn_ok")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("humor", "news"), ConfigManager.getInstance(app).getSelectedContentsCategory());
        assertTrue(ScreenPreference.getInstance(app).isSelectScreenContents());
        assertTrue(a.isFinishing());
    }
}
