/*
 * Throttles clicks across all callers: isFastClick returns true, and records the time, only if
 * 1000 ms have passed since the last true result.
 */
package com.melvafen.bdhy.app.utils;

public class ClickUtil {
  private static long lastClickTime;

  public static synchronized boolean isFastClick() {
    long time = System.currentTimeMillis();
    if (time - lastClickTime < 1000) {
      return false;
    }
    lastClickTime = time;
    return true;
  }
}
