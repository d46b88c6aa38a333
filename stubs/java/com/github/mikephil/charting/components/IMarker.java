package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart's marker interface (the chart library is not served here).
 * The view a chart draws over the highlighted entry.
 */
public interface IMarker {

    /**
     * Where the marker's top left goes, relative to the entry's point.
     */
    MPPointF getOffset();

    /**
     * Shows entry e; called before the marker is drawn for it.
     */
    void refreshContent(Entry e, Highlight highlight);

    /**
     * Draws the marker for the entry at (posX, posY) on the chart.
     */
    void draw(Canvas canvas, float posX, float posY);
}
