package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lantatix.util.RManager;
import com.ralvarel.english.util.IntentManager;
import com.ralvarel.english.view.HandWriteView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;

/** The translate tab's input screens: speech and the handwriting pad, each giving back what it read. */
@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("server.handwriting");
    }

    @Test
    public void voiceScreenListensAndGivesBackWhatWasHeard() {
        Intent intent = new Intent(context, VoiceActivity.class).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
        // it starts listening by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals("en", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Bundle heard = new Bundle();
        ArrayList<String> words = new ArrayList<>();
        words.add("good morning");
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, words);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(voice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        assertEquals("good morning", shadowOf(voice).getResultIntent().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
    }

    @Test
    public void handwritingPadReadsAStrokeAndGivesBackTheChosenCandidate() throws Exception {
        HandwritingStandInServer.start();
        HandWriting pad = Robolectric.buildActivity(HandWriting.class, IntentManager.getIntentHandWriting(context, "en")).setup().get();
        HandWriteView ink = pad.findViewById(RManager.getID(context, "cv_hanwriteview"));
        ink.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        float[][] stroke = {{200, 20}, {200, 150}, {200, 280}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], stroke[i][0], stroke[i][1], 0);
            ink.onTouchEvent(e);
            e.recycle();
        }

        ListView candidates = pad.findViewById(RManager.getID(context, "lv_result"));
        long end = System.currentTimeMillis() + 10000;
        while (candidates.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(candidates.getAdapter().getCount() > 0);
        String first = String.valueOf(candidates.getAdapter().getItem(0));
        candidates.performItemClick(null, 0, 0);
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        assertEquals(first, shadowOf(pad).getResultIntent().getStringArrayListExtra(IntentManager.HANDWRITING_EXTRA_RESULTS).get(0));
    }
}
