package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's line data set interface (the chart library is not served here).
 * What LineData and LineChart read from a data set.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    /** 线宽（dp） */
    float getLineWidth();

    /** 圆点半径（dp） */
    float getCircleRadius();
}
