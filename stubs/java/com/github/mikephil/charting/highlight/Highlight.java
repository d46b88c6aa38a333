package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's highlight (the chart library is not served here).
 * The value a tap selected: its x, y and the index of its data set.
 */
public class Highlight {

    private float x;
    private float y;
    private int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
