package com.melvafen.bdhy.app.view.pageindicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;

/**
 * 标签页指示器
 * <p>
 * One tab per page of the bound ViewPager, titled by the adapter's getPageTitle. Tapping a tab
 * shows its page; the tab of the shown page is in the accent colour and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private LinearLayout tabLayout;

    private ViewPager viewPager;

    private boolean weight = true; // true: 标签平分宽度，false: 标签按文字宽度

    private int selectedIndex = 0;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the tabs stretch over the whole width when they share it.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置标签是否平分宽度，须在 setViewPager 之前调用
     *
     * @param weight true: 平分宽度，false: 按文字宽度
     */
    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    /**
     * 绑定ViewPager并生成标签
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
     * 按适配器的页数和标题重新生成标签
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            if (weight) {
                tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            } else {
                tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        selectTab(viewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * 显示第 item 页并选中它的标签
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // The pager reports no change when item is already shown, so the tab is selected here too.
        selectTab(item);
    }

    private void selectTab(int position) {
        selectedIndex = position;
        int selectedColor = ContextCompat.getColor(getContext(), R.color.fenhongse);
        int normalColor = ContextCompat.getColor(getContext(), R.color.yansesansan);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
        // After layout, so the tab's position is known.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabLayout.getChildAt(selectedIndex);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }
}
