package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's x axis (the chart library is not served here).
 * The stand-in chart draws it at the bottom.
 */
public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Where the x axis labels go.
     */
    public enum XAxisPosition {
        BOTTOM
    }
}
