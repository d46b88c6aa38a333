package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart description (the chart library is not served here).
 * Not drawn by the stand-in chart.
 */
public class Description extends ComponentBase {
}
