package com.ralvarel.english.lib.handwriting;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One stroke of ink (finger down to finger up), in drawing order.
 */
public class HWStroke extends ArrayList<HWPoint> {

    public void addPoint(HWPoint point) {
        add(point);
    }

    /** The stroke in the recognizer's ink form: [[x...], [y...], [t...]]. */
    public JSONArray asJsonArray() {
        JSONArray xs = new JSONArray();
        JSONArray ys = new JSONArray();
        JSONArray ts = new JSONArray();
        for (HWPoint point : this) {
            xs.put(Math.round(point.x));
            ys.put(Math.round(point.y));
            ts.put(point.t);
        }
        JSONArray stroke = new JSONArray();
        stroke.put(xs);
        stroke.put(ys);
        stroke.put(ts);
        return stroke;
    }
}
