package com.ralvarel.english.lib.handwriting;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The strokes written so far, with the size of the writing area and the text before and after
 * the cursor that the recognizer may use as context.
 */
public class HWStrokeList extends ArrayList<HWStroke> {

    private int writingGuideWidth = 0;
    private int writingGuideHeight = 0;
    private String preContext = null;
    private String postContext = null;

    public void setWritingGuide(int width, int height) {
        writingGuideWidth = width;
        writingGuideHeight = height;
    }

    public int getWritingGuideWidth() { return writingGuideWidth; }
    public int getWritingGuideHeight() { return writingGuideHeight; }

    public void setContexts(String preContext, String postContext) {
        this.preContext = preContext;
        this.postContext = postContext;
    }

    public String getPreContext() { return preContext; }
    public String getPostContext() { return postContext; }

    /** All strokes in ink form, one [[x...],[y...],[t...]] per stroke. */
    public JSONArray asJsonArray() {
        JSONArray ink = new JSONArray();
        for (HWStroke stroke : this)
            ink.put(stroke.asJsonArray());
        return ink;
    }
}
