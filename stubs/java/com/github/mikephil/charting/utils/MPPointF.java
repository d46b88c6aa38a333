package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's float point (the chart library is not served here).
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
