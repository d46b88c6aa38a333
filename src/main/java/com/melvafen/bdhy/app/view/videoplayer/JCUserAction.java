package com.melvafen.bdhy.app.view.videoplayer;

/**
 * 播放器的用户操作
 */
public interface JCUserAction {
}
