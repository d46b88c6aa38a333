/*
 * Constants for the standard player's thumbnail-start and blank-area clicks.
 */
package com.melvafen.bdhy.app.view.videoplayer;

/**
 * 标准播放器的用户操作
 */
public interface JCUserActionStandard extends JCUserAction {

	int ON_CLICK_START_THUMB = 101;
	int ON_CLICK_BLANK = 102;

}
