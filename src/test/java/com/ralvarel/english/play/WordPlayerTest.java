package com.ralvarel.english.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WordPlayerTest {

    @Test
    public void wordIsSpokenFromTheSpeechServiceAtTheChosenVolume() throws Exception {
        TtsStandInServer tts = TtsStandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
        File sound = new File(context.getCacheDir() + "/tts/tmp");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(sound.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(500, 0));

        final boolean[] prepared = {false};
        WordPlayer.instance = null;
        WordPlayer.getInstance(context).doPlayWord("apple", "en_US", 7, new PListener() {
            public void onCompletion(MediaPlayer mp) { }
            public boolean onError(MediaPlayer mp, int what, int extra) { return false; }
            public void onPrepared(MediaPlayer mp) { prepared[0] = true; }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!prepared[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(prepared[0]);
        assertEquals("apple", tts.lastText);
        assertEquals("en_US", tts.lastLang);
        assertTrue(sound.length() > 44);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
