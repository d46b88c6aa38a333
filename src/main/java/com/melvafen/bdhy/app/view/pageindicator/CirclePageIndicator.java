package com.melvafen.bdhy.app.view.pageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页指示器
 * <p>
 * Only what CircleBannerView calls: it is bound to the banner's ViewPager and moves it to a
 * page; the style setters keep nothing, as no circles are drawn.
 */
public class CirclePageIndicator extends View {

    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCentered(boolean centered) {
    }

    public void setFillColor(int fillColor) {
    }

    public void setPageColor(int pageColor) {
    }

    public void setSnap(boolean snap) {
    }

    public void setRadius(float radius) {
    }

    public void setStrokeWidth(float strokeWidth) {
    }

    public void setOrientation(int orientation) {
    }

    /**
     * 绑定ViewPager
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
    }

    public void setLoop(boolean loop) {
    }

    /**
     * 显示第 item 页（ViewPager的页号）
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
