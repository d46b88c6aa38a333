package com.melvafen.bdhy.app.view.slidingmenu;

/**
 * Only the return type of SlidingActivityBase.getSlidingMenu(); nothing in the app builds a sliding menu.
 */
public class SlidingMenu {
}
