package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart legend (the chart library is not served here).
 * Not drawn by the stand-in chart.
 */
public class Legend extends ComponentBase {
}
