package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's chart entry (the chart library is not served here).
 * One point of a line: x, y and the caller's own object.
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * The object given to the constructor.
     */
    public Object getData() {
        return data;
    }
}
