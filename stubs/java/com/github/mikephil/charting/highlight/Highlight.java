package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's highlight (the chart library is not served here).
 * Stands for the value a tap selected; the app reads nothing from it.
 */
public class Highlight {
}
