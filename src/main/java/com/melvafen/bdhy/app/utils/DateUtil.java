/*
 * Converts between epoch times and formatted dates, and splits durations into days, hours, minutes
 * and seconds for countdown text. Every date conversion uses the Asia/Shanghai zone and the China
 * locale. Most methods take or return epoch seconds and multiply by 1000 before formatting, but
 * getTime(long, String) takes milliseconds. getDownTime gets its parts from getTime(long).
 */
package com.melvafen.bdhy.app.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
  public static String getNowDate() {
    // Formats the Shanghai midnight from getTime() as an eight-digit year, month and day string.
    return getDate9(getTime(), "yyyyMMdd");
  }

  public static String getDate(long time, String matStr) {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    // The argument is epoch seconds, scaled here to milliseconds.
    c.setTimeInMillis(time * 1000);
    DateFormat format = new SimpleDateFormat(matStr, Locale.CHINA);
    format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    return format.format((c.getTimeInMillis()));
  }

  public static long getTime() {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    // Clearing the time fields after the zone is set gives the start of the current day in
    // Shanghai, returned in seconds.
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis() / 1000;
  }

  public static long getTime(int type, Calendar calendar) {
    // The passed Calendar is changed in place, not copied, so the caller's instance ends up at
    // Shanghai midnight.
    Calendar c = calendar;
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis() / 1000;
  }

  public static String getTime(long time, String forstr) {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    // Unlike getDate, time here is used directly as milliseconds.
    c.setTimeInMillis(time);
    DateFormat format = new SimpleDateFormat(forstr, Locale.CHINA);
    format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    return format.format((c.getTimeInMillis()));
  }

  public static String getDate9(long time, String matStr) {
    DateFormat format = new SimpleDateFormat(matStr, Locale.CHINA);
    format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    return format.format(time * 1000);
  }

  public static long getTime(int year, int month, int day) {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    c.set(Calendar.YEAR, year);
    // Calendar.MONTH is zero-based, so month 0 is January.
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, day);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis() / 1000;
  }

  private static String getWeek(int week) {
    String[] temp = { "", "日", "一", "二", "三", "四", "五", "六" };
    return temp[week];
  }

  public static String[] getTime(long time) {
    int d, h, m, s;
    String[] returnValue = new String[4];
    // Worked example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, returned as
    // strings in that order.
    d = (int) (time / (60 * 60 * 24));
    returnValue[0] = String.format("%s", d);
    time = time % (60 * 60 * 24);
    h = (int) (time / (60 * 60));
    returnValue[1] = String.format("%s", h);
    time = time % (60 * 60);
    m = (int) (time / 60);
    returnValue[2] = String.format("%s", m);
    time = time % 60;
    s = (int) (time);
    returnValue[3] = String.format("%s", s);
    return returnValue;
  }

  public static String getDownTime(long time, String matStr) {
    int index;
    String s = "";
    String[] temp = DateUtil.getTime(time);
    // Each branch drops the leading units that are zero by cutting matStr at the token of the
    // first non-zero unit, then substitutes all four tokens. For 3725 seconds and "dd:hh:mm:ss"
    // the day count is 0, so the text is cut at "hh" and becomes "1:2:5". A token absent from the
    // format is simply not replaced.
    if (Integer.parseInt(temp[0]) > 0) {
      s = matStr.replace("dd", temp[0]).replace("hh", temp[1]).replace("mm", temp[2]).replace("ss", temp[3]);
    } else if (Integer.parseInt(temp[1]) > 0) {
      index = matStr.indexOf("hh");
      if (index > 0) matStr = matStr.substring(index);
      s = matStr.replace("dd", temp[0]).replace("hh", temp[1]).replace("mm", temp[2]).replace("ss", temp[3]);
    } else if (Integer.parseInt(temp[2]) > 0) {
      index = matStr.indexOf("mm");
      if (index > 0) matStr = matStr.substring(index);
      s = matStr.replace("dd", temp[0]).replace("hh", temp[1]).replace("mm", temp[2]).replace("ss", temp[3]);
    } else {
      index = matStr.indexOf("ss");
      if (index > 0) matStr = matStr.substring(index);
      s = matStr.replace("dd", temp[0]).replace("hh", temp[1]).replace("mm", temp[2]).replace("ss", temp[3]);
    }
    return s;
  }

  public static String getInterfaceTime() {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    // Returns the current epoch seconds as a string; the zone does not change this value.
    c.set(Calendar.MILLISECOND, 0);
    return String.valueOf(c.getTimeInMillis() / 1000);
  }
}
