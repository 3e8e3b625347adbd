package com.ralvarel.english.lib.handwriting;

/**
 * One sampled point of handwriting ink: position in view pixels, time in milliseconds since the
 * first point of the writing, and pressure.
 */
public class HWPoint {
    public float x;
    public float y;
    public long t;
    public float p;

    public HWPoint(float x, float y, long t, float p) {
        this.x = x;
        this.y = y;
        this.t = t;
        this.p = p;
    }
}
