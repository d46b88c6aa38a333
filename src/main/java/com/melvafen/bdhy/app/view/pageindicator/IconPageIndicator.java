package com.melvafen.bdhy.app.view.pageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图标页指示器
 * <p>
 * A row of icons from the pager's IconPagerAdapter, one per page; the icon of the shown page is
 * selected (full opacity), the others are faded.
 * <p>
 * In loop mode an adapter with more than one page holds n+2 pages [last, p0..pn-1, first]: the
 * row then has n icons and pages 1..n map to them (page 0 to the last icon, page n+1 to the
 * first).
 */
public class IconPageIndicator extends LinearLayout {

    private ViewPager viewPager;

    private boolean loop = false; // 是否为循环模式

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectIcon(position);
        }
    };

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 绑定ViewPager，其适配器须实现 IconPagerAdapter
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(pageChangeListener);
        notifyDataSetChanged();
    }

    /**
     * 设置是否为循环模式（首尾各有一个占位页）
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    /**
     * 按适配器的页数重新生成图标
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        int count = getIconCount();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(isLooping() ? i + 1 : i));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(icon, params);
        }
        selectIcon(viewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * 显示第 item 页（ViewPager的页号）并选中它的图标
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // The pager reports no change when item is already shown, so the icon is selected here too.
        selectIcon(item);
    }

    /**
     * Whether the adapter holds the two padding pages.
     */
    private boolean isLooping() {
        return loop && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
    }

    private int getIconCount() {
        if (viewPager.getAdapter() == null) {
            return 0;
        }
        int count = viewPager.getAdapter().getCount();
        return isLooping() ? count - 2 : count;
    }

    private void selectIcon(int page) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int index = page;
        if (isLooping()) {
            index = (page - 1 + count) % count;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }
}
