package com.melvafen.bdhy.app.view.videoplayer;

/**
 * 播放器的用户操作
 */
public interface JCUserAction {

    /**
     * Codes of the basic player. JCUserActionStandard adds its own from 101 on.
     */
    int ON_CLICK_PAUSE = 1;
    int ON_CLICK_RESUME = 2;
    int ON_AUTO_COMPLETE = 3;
    int ON_ENTER_FULLSCREEN = 4;
    int ON_QUIT_FULLSCREEN = 5;

}
