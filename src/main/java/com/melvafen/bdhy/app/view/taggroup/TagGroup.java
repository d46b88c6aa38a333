/*
 * Lays out one TextView per tag in wrapping rows. setTags rebuilds the children. onMeasure wraps
 * them into rows to find the size, and onLayout repeats the same wrapping to place them. Both
 * passes skip GONE children and use one spacing value for the gap between tags and between rows.
 * The click listener is read when a tag is tapped, so it may be set before or after setTags.
 */
package com.melvafen.bdhy.app.view.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;

import java.util.List;

/**
 * 标签组
 * <p>
 * One tappable TextView per tag, laid out left to right and wrapped onto a new row when the
 * row is full.
 */
public class TagGroup extends ViewGroup {

    /**
     * The constructor converts 8dp to pixels once, for example 16 px at density 2.
     */
    private int spacing; // 标签间距

    private OnTagClickListener listener;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /**
     * 设置标签，替换原有标签
     */
    public void setTags(List<String> tags) {
        // Clearing first makes a second call replace the tags instead of appending to them. A null
        // list throws in the loop, and an empty list leaves no children.
        removeAllViews();
        for (final String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setTextColor(Color.parseColor("#666666"));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagView.setSingleLine(true);
            tagView.setBackgroundResource(R.drawable.vw_tag_bg);
            tagView.setPadding(dp(12), dp(5), dp(12), dp(5));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when its row already holds something (x > 0), so a tag wider than
            // maxWidth gets a row of its own. With an UNSPECIFIED width all tags stay on one row.
            // Example: maxWidth 300, spacing 16, tags 120, 150 and 50. After the first tag x is
            // 136, and 136+150 fits. After the second x is 302, so the 50 wraps.
            if (x > 0 && x + w > maxWidth && widthMode != MeasureSpec.UNSPECIFIED) {
                // 换行
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // The width is the right edge of the widest row, without the trailing spacing that x
            // already carries.
            width = Math.max(width, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children the height stays 0 and only padding remains.
        height += rowHeight;
        // resolveSize lets an EXACTLY spec override the content size and an AT_MOST spec cap it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Same rows as onMeasure, within the width this view was given.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // There is no mode check here, because the real width r - l is known, so this pass
            // wraps by the width actually given.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // Each child keeps its measured size. x is offset by the left padding, while y already
            // starts at the top padding.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        // The cast truncates, for example 12dp at density 1.5 gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 标签点击回调
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
