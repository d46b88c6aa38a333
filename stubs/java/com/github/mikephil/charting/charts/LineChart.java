/*
 * Works out the plot area on every draw, leaving room for the widest left-axis label and one line
 * of x-axis text, and maps values into it linearly with toX and toY; a tap can only match an entry
 * after the first onDraw has set that area.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's line chart (the chart library is not served here).
 * Draws each data set as a plain polyline with a dot per entry, the left axis labels and grid
 * lines and the x axis labels at the bottom, taking label text from the axis formatters. A tap in
 * the plot area highlights the entry nearest by x and draws the marker over it; a tap elsewhere
 * clears the highlight. Dragging and scaling are not supported; the description, legend and right
 * axis are kept but not drawn.
 */
public class LineChart extends View {

    private LineData data;
    private Description description = new Description();
    private Legend legend = new Legend();
    private XAxis xAxis = new XAxis();
    private YAxis axisLeft = new YAxis();
    private YAxis axisRight = new YAxis();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;

    /** 当前高亮的点，没有时为 null */
    private Entry highlightEntry;

    /** 绘图区域，onDraw 时算出 */
    private RectF content = new RectF();
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * The empty body means the chart never pans here, whereas the library's setter turns dragging
     * on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * The empty body means pinch and double-tap zoom never happen here, unlike the library, where
     * this setter controls scaling.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public LineData getData() {
        return data;
    }

    /**
     * Shows new data; any highlight is cleared.
     */
    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws after the data changed; any highlight is cleared.
     */
    public void notifyDataSetChanged() {
        highlightEntry = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        float[] yLabels = axisLeft.computeLabels();
        float[] xLabels = xAxis.computeLabels();
        float margin = 12 * density;
        float gap = 4 * density;

        // 绘图区域：左边留出 y 轴文字宽度，下边留出 x 轴文字高度
        float left = margin;
        if (axisLeft.isEnabled()) {
            setTextStyle(axisLeft);
            float width = 0;
            for (float value : yLabels) {
                width = Math.max(width, textPaint.measureText(axisLeft.getFormattedLabel(value)));
            }
            left += width + gap;
        }
        float bottom = getHeight() - margin;
        if (xAxis.isEnabled()) {
            setTextStyle(xAxis);
            bottom -= textPaint.descent() - textPaint.ascent() + gap;
        }
        content.set(left, margin, getWidth() - margin, bottom);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            setTextStyle(axisLeft);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float middle = (textPaint.descent() + textPaint.ascent()) / 2;
            for (float value : yLabels) {
                float y = toY(value);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    // Grid lines are always light grey in this stub, while the library draws them
                    // in the axis's own grid colour.
                    linePaint.setColor(Color.LTGRAY);
                    canvas.drawLine(content.left, y, content.right, y, linePaint);
                }
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - gap, y - middle, textPaint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                linePaint.setColor(axisLeft.getAxisLineColor());
                canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            }
        }
        if (xAxis.isEnabled()) {
            setTextStyle(xAxis);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (float value : xLabels) {
                float x = toX(value);
                if (xAxis.isDrawGridLinesEnabled()) {
                    linePaint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, content.top, x, content.bottom, linePaint);
                }
                canvas.drawText(xAxis.getFormattedLabel(value), x, content.bottom + gap - textPaint.ascent(), textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                linePaint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
        }

        // 折线和圆点
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) {
                    path.moveTo(toX(e.getX()), toY(e.getY()));
                } else {
                    path.lineTo(toX(e.getX()), toY(e.getY()));
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
            dotPaint.setColor(set.getCircleColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), set.getCircleRadius() * density, dotPaint);
            }
        }

        if (highlightEntry != null && marker != null) {
            marker.draw(canvas, toX(highlightEntry.getX()), toY(highlightEntry.getY()));
        }
    }

    /**
     * A tap (down then up) selects; moves in between are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Highlights the entry nearest to x when (x, y) is in the plot area, refreshes the marker for
     * it and tells the listener; otherwise clears the highlight and tells the listener nothing is
     * selected.
     */
    private void selectAt(float x, float y) {
        Entry nearest = null;
        if (data != null && content.contains(x, y)) {
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float distance = Math.abs(toX(e.getX()) - x);
                    if (distance < best) {
                        best = distance;
                        nearest = e;
                    }
                }
            }
        }
        if (nearest == null) {
            highlightEntry = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            // The highlight passed to the marker and listener is empty here, while the library's
            // carries the selected entry's x, y and data set index.
            Highlight highlight = new Highlight();
            highlightEntry = nearest;
            if (marker != null) {
                marker.refreshContent(nearest, highlight);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearest, highlight);
            }
        }
        invalidate();
    }

    private void setTextStyle(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * density);
    }

    private float toX(float value) {
        float min = xAxis.getAxisMinimum();
        return content.left + (value - min) / (xAxis.getAxisMaximum() - min) * content.width();
    }

    private float toY(float value) {
        float min = axisLeft.getAxisMinimum();
        return content.bottom - (value - min) / (axisLeft.getAxisMaximum() - min) * content.height();
    }
}
