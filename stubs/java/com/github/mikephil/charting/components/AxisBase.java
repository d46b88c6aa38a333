package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's axis base (the chart library is not served here).
 * Keeps the axis settings and works out the range and the label values the chart draws.
 */
public class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * @param count about how many labels to draw
     * @param force draw exactly count labels, evenly spread from minimum to maximum
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /**
     * A fixed minimum; without one the axis starts at the smallest data value.
     */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /**
     * A fixed maximum; without one the axis ends at the largest data value.
     */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the range from the data where no fixed minimum/maximum is given. An empty range is
     * widened to 1.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMin) {
            axisMinimum = dataMin;
        }
        if (!customAxisMax) {
            axisMaximum = dataMax;
        }
        if (axisMaximum <= axisMinimum) {
            if (customAxisMax) {
                axisMinimum = axisMaximum - 1f;
            } else {
                axisMaximum = axisMinimum + 1f;
            }
        }
    }

    /**
     * The values to label. Unless forced, about labelCount labels at a round step (the range
     * divided by labelCount, rounded to one significant digit), so 0..4 with 3 labels gives
     * 0, 1, 2, 3, 4.
     */
    public float[] computeLabels() {
        float range = axisMaximum - axisMinimum;
        if (labelCount < 1) {
            return new float[0];
        }
        if (forceLabels) {
            int count = Math.max(labelCount, 2);
            float[] labels = new float[count];
            for (int i = 0; i < count; i++) {
                labels[i] = axisMinimum + range * i / (count - 1);
            }
            return labels;
        }
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.max(1, Math.round(raw / magnitude)) * magnitude;
        double first = Math.ceil(axisMinimum / step) * step;
        int count = (int) Math.floor((axisMaximum - first) / step + 1e-4) + 1;
        float[] labels = new float[Math.max(count, 0)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (float) (first + i * step);
        }
        return labels;
    }

    /**
     * The label for value: from the formatter, else the value with up to 2 decimals.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("0.##").format(value);
    }
}
