package com.ralvarel.english.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvarel.english.lib.handwriting.HWStrokeList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HandWriteViewTest {

    private static void touch(HandWriteView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void finishedStrokeAsksForRecognitionAndUndoEmptiesThePad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HandWriteView view = new HandWriteView(context, null);
        view.layout(0, 0, 400, 300);
        final int[] requests = {0};
        final int[] lastEvent = {-1};
        view.setOnViewResultListener(new OnViewResultListener() {
            public void onDataChanged() { requests[0]++; }
            public void onViewResult(ArrayList<String> candidates) { }
            public void onViewChanged(int event) { lastEvent[0] = event; }
        });

        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_MOVE, 12, 120);
        touch(view, MotionEvent.ACTION_UP, 14, 220);
        assertEquals(1, requests[0]);
        assertEquals(OnViewResultListener.EVENT_TOUCH, lastEvent[0]);

        HWStrokeList strokes = view.getStrokes();
        assertEquals(1, strokes.size());
        assertEquals(400, strokes.getWritingGuideWidth());
        JSONArray ink = strokes.asJsonArray().getJSONArray(0);
        assertEquals("[10,12,14]", ink.getJSONArray(0).toString());
        assertEquals("[20,120,220]", ink.getJSONArray(1).toString());

        assertTrue(view.removeLastStroke());
        assertEquals(OnViewResultListener.EVENT_NO_DATA, lastEvent[0]);
        assertEquals(0, view.getStrokes().size());
    }
}
