package com.lantatix.fineadscreensdk.screen.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/** The study apps' quiz as a user plays it: the first choice of each question until the result screen is asked for. */
public final class StudyQuiz {
    private StudyQuiz() {
    }

    /** Answers the questions listed in the RecyclerView of that id name; returns the result screen's intent, or null. */
    public static Intent answerUntilResult(Activity study, String listId) {
        int id = study.getResources().getIdentifier(listId, "id", study.getPackageName());
        Intent result = null;
        for (int round = 0; round < 20 && result == null; round++) {
            RecyclerView choices = study.getWindow().getDecorView().findViewById(id);
            layout(choices);
            assertTrue(choices.getChildCount() > 0);
            choices.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            result = shadowOf(study.getApplication()).getNextStartedActivity();
        }
        return result;
    }

    /** Lays the view out on a 1080 x 1920 screen, as Robolectric draws no frame. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
