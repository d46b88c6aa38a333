package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's axis label formatter (the chart library is not served here).
 */
public interface IAxisValueFormatter {

    /**
     * The label text for one axis value.
     */
    String getFormattedValue(float value, AxisBase axis);
}
