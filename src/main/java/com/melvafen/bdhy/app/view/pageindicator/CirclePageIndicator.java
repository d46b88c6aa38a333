package com.melvafen.bdhy.app.view.pageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvafen.bdhy.app.R;

/**
 * 圆点页指示器
 * <p>
 * One circle per page of the bound ViewPager, 3 radii apart; the shown page's circle is filled
 * with the fill colour and follows the page while it is dragged (unless snap is set). Loop mode
 * works as in IconPageIndicator: with n+2 pages there are n circles and pages 1..n map to them.
 */
public class CirclePageIndicator extends View {

    private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;

    private boolean centered;

    private boolean snap; // true: 圆点只在换页后移动

    private int orientation; // LinearLayout.HORIZONTAL / VERTICAL

    private boolean loop = false; // 是否为循环模式

    private ViewPager viewPager;

    private PagerAdapter adapter; // 监听中的适配器

    private int currentPage; // 页号

    private float pageOffset; // 拖动中的偏移 0-1

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
    };

    /**
     * The banner changes its pages without telling the indicator, so it listens to the adapter.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            currentPage = viewPager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        paintPageFill.setStyle(Paint.Style.FILL);
        paintPageFill.setColor(res.getColor(R.color.default_circle_indicator_page_color));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
        paintStroke.setStrokeWidth(res.getDimension(R.dimen.default_circle_indicator_stroke_width));
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
        radius = res.getDimension(R.dimen.default_circle_indicator_radius);
        centered = res.getBoolean(R.bool.default_circle_indicator_centered);
        snap = res.getBoolean(R.bool.default_circle_indicator_snap);
        orientation = res.getInteger(R.integer.default_circle_indicator_orientation);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        paintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        paintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        paintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * @param orientation LinearLayout.HORIZONTAL or LinearLayout.VERTICAL
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /**
     * 绑定ViewPager，须已设置适配器
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        viewPager = view;
        adapter = view.getAdapter();
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter.registerDataSetObserver(dataSetObserver);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否为循环模式（首尾各有一个占位页）
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        requestLayout();
        invalidate();
    }

    /**
     * 显示第 item 页（ViewPager的页号）
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    private boolean isLooping() {
        return loop && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
    }

    private int getCircleCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        int count = viewPager.getAdapter().getCount();
        return isLooping() ? count - 2 : count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCircleCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortPaddingBefore = horizontal ? getPaddingTop() : getPaddingLeft();

        float threeRadius = radius * 3;
        float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        float pageFillRadius = radius;
        if (paintStroke.getStrokeWidth() > 0) {
            pageFillRadius -= paintStroke.getStrokeWidth() / 2.0f;
        }
        for (int i = 0; i < count; i++) {
            float along = longOffset + (i * threeRadius);
            float x = horizontal ? along : shortOffset;
            float y = horizontal ? shortOffset : along;
            if (paintPageFill.getAlpha() > 0) {
                canvas.drawCircle(x, y, pageFillRadius, paintPageFill);
            }
            if (pageFillRadius != radius) {
                canvas.drawCircle(x, y, radius, paintStroke);
            }
        }

        // The filled circle. In loop mode it jumps from circle to circle: sliding would carry it
        // past the ends on the padding pages.
        float position;
        if (isLooping()) {
            position = (currentPage - 1 + count) % count;
        } else {
            position = snap ? currentPage : currentPage + pageOffset;
        }
        float along = longOffset + position * threeRadius;
        canvas.drawCircle(horizontal ? along : shortOffset, horizontal ? shortOffset : along, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
        }
    }

    /**
     * Along the row: all circles with a radius between neighbours.
     */
    private int measureLong(int measureSpec) {
        int count = getCircleCount();
        int padding = orientation == LinearLayout.HORIZONTAL ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        int size = padding + (count > 0 ? (int) ((count * 2 * radius) + (count - 1) * radius + 1) : 0);
        return resolveSize(size, measureSpec);
    }

    /**
     * Across the row: one circle.
     */
    private int measureShort(int measureSpec) {
        int padding = orientation == LinearLayout.HORIZONTAL ? getPaddingTop() + getPaddingBottom()
                : getPaddingLeft() + getPaddingRight();
        int size = (int) (2 * radius + padding + 1);
        return resolveSize(size, measureSpec);
    }
}
