package com.lantatix.fineadscreensdk.screen.loader.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomGoogleFormsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSettingTextSizeActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The idiom app's character-size setting and report form. */
@RunWith(RobolectricTestRunner.class)
public class IdiomAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private View find(android.app.Activity activity, String name) {
        return activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    @Test
    public void choosingLargeHanjaIsKeptForTheLockScreen() {
        IdiomSetting.getInstance(app).setIdiomCharacterMode(0);
        IdiomSettingTextSizeActivity setting = Robolectric.buildActivity(IdiomSettingTextSizeActivity.class,
                new Intent(app, IdiomSettingTextSizeActivity.class)).setup().get();
        find(setting, "tv_dlg_idiom_setting_2").performClick();
        find(setting, "ll_dlg_idiom_setting_ts_apply").performClick();
        assertEquals(1, IdiomSetting.getInstance(app).getIdiomCharacterMode());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void reportFormOpensTheForm() {
        IdiomGoogleFormsActivity form = Robolectric.buildActivity(IdiomGoogleFormsActivity.class,
                new Intent(app, IdiomGoogleFormsActivity.class)).setup().get();
        WebView view = (WebView) find(form, "wv_web_search");
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/viewform"));
    }
}
