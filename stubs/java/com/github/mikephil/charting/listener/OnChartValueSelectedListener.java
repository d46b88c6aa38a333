package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's selection listener (the chart library is not served here).
 */
public interface OnChartValueSelectedListener {

    /**
     * A tap selected the entry e.
     */
    void onValueSelected(Entry e, Highlight h);

    /**
     * A tap selected nothing; any highlight is gone.
     */
    void onNothingSelected();
}
