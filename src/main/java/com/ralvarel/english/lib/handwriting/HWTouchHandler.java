package com.ralvarel.english.lib.handwriting;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Turns touch events on a writing area into strokes. When a stroke ends, the area is asked to
 * request recognition (onHandwriteRequestString).
 */
public class HWTouchHandler {

    /** What a writing area tells the handler and hears from it. */
    public interface HandWrittingAreaCallback {
        String getStringAftgerCursor(int nLen);
        String getStringBeforeCursor(int nLen);
        void onHandwriteRequestString();
        void onHandwriteResult(ArrayList<String> result);
        String getHansWrittingLanguage();
        Rect getHandwrittingAreaRect();
    }

    /** How many characters around the cursor are sent as context. */
    public static final int CONTEXT_LENGTH = 20;

    private final HandWrittingAreaCallback callback;
    private final HWStrokeList strokes = new HWStrokeList();
    private HWStroke currentStroke = null;
    private long startTime = -1;

    public HWTouchHandler(HandWrittingAreaCallback callback) {
        this.callback = callback;
    }

    public HWStrokeList getStrokes() {
        Rect area = callback.getHandwrittingAreaRect();
        if (area != null)
            strokes.setWritingGuide(area.width(), area.height());
        strokes.setContexts(callback.getStringBeforeCursor(CONTEXT_LENGTH), callback.getStringAftgerCursor(CONTEXT_LENGTH));
        return strokes;
    }

    public void onTouchEnvet(MotionEvent event) {
        long now = event.getEventTime();
        if (startTime < 0)
            startTime = now;
        HWPoint point = new HWPoint(event.getX(), event.getY(), now - startTime, event.getPressure());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new HWStroke();
                currentStroke.addPoint(point);
                strokes.add(currentStroke);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null)
                    currentStroke.addPoint(point);
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.addPoint(point);
                    currentStroke = null;
                    callback.onHandwriteRequestString();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentStroke = null;
                break;
        }
    }

    /** Drops the newest stroke; false when there was none. */
    public boolean removeLastStroke() {
        if (strokes.isEmpty())
            return false;
        strokes.remove(strokes.size() - 1);
        currentStroke = null;
        if (strokes.isEmpty())
            startTime = -1;
        return true;
    }

    public void reset() {
        strokes.clear();
        currentStroke = null;
        startTime = -1;
    }
}
