package com.melvafen.bdhy.app.view.pageindicator;

/**
 * Pager adapter that gives IconPageIndicator one icon per page.
 */
public interface IconPagerAdapter {

    /**
     * Drawable resource of the icon of page index.
     */
    int getIconResId(int index);

    /**
     * Page count, the same as the pager adapter's.
     */
    int getCount();
}
