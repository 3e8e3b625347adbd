package com.lantatix.fineadscreensdk.screen.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenContentsLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ScreenContentsLoader loader() {
        return new ScreenContentsLoader(context) {
            @Override
            public void setView(LinearLayout contentContainerView) {
            }

            @Override
            public void setPreview(ThemePreviewData themePreviewData) {
            }

            @Override
            public void prepareContents(OnPreparedListener onPreparedListener) {
                onPreparedListener.onPrepared(1);
            }
        };
    }

    @Test
    public void wideBannerOnlyInTheFreeVersion() {
        ScreenContentsLoader loader = loader();
        assertTrue(loader.isNeedToShowWideBannerAD());
        ScreenPreference.getInstance(context).setFullVersion(true);
        assertFalse(loader.isNeedToShowWideBannerAD());
    }
}
