package com.melvafen.bdhy.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择控件
 * <p>
 * A vertical list that shows offset rows above and below the selected row, which sits between
 * two lines in the middle. Scrolling stops on a whole row and selects it; tapping a row selects
 * it and moves it to the middle.
 */
public class WheelView extends ScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");

    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

    private LinearLayout views; // 条目容器

    private List<String> items = new ArrayList<String>();

    private int offset = 1; // 选中行上下各显示的行数

    private int itemHeight; // 每行高度

    private int selectedIndex = -1; // 选中的条目，-1 为没有条目

    private Paint linePaint = new Paint();

    /**
     * After a touch ends, checks every 50 ms whether the scrolling (or fling) has stopped, then
     * scrolls the selected row into the middle.
     */
    private Runnable scrollChecker = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (getScrollY() != lastY) {
                lastY = getScrollY();
                postDelayed(this, 50);
            } else {
                lastY = -1;
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, itemHeight / 40));
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * 设置选中行上下各显示的行数，须在 setItems 之前调用
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置条目，选中第一条
     */
    public void setItems(List<String> items) {
        this.items = items;
        views.removeAllViews();
        // offset empty rows above and below let the first and last item reach the middle.
        for (int i = 0; i < offset; i++) {
            views.addView(createItem("", -1));
        }
        for (int i = 0; i < items.size(); i++) {
            views.addView(createItem(items.get(i), i));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItem("", -1));
        }
        setSeletion(0);
        requestLayout();
    }

    /**
     * 选中第 position 条（从 0 开始）并把它移到中间
     */
    public void setSeletion(final int position) {
        if (items.isEmpty()) {
            selectedIndex = -1;
            return;
        }
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        refreshItems();
        // Before the first layout ScrollView cannot scroll yet, so the scroll waits for it.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    /**
     * @return 选中条目的下标，没有条目时为 -1
     */
    public int getSeletedIndex() {
        return selectedIndex;
    }

    private TextView createItem(String text, final int position) {
        TextView item = new TextView(getContext());
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setText(text);
        if (position >= 0) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(position);
                }
            });
        }
        return item;
    }

    private void refreshItems() {
        for (int i = 0; i < items.size(); i++) {
            ((TextView) views.getChildAt(i + offset)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * Shows offset rows above and below the middle one, whatever height the layout asks for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!items.isEmpty()) {
            int position = Math.round((float) t / itemHeight);
            int index = Math.max(0, Math.min(position, items.size() - 1));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshItems();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(scrollChecker);
            postDelayed(scrollChecker, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Two lines around the middle row; the canvas is in content coordinates, hence getScrollY().
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
