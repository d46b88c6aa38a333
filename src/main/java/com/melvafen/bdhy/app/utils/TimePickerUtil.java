/*
 * Shows one TimePickerView at a time and hands the picked time back as a Calendar. The two shorter
 * overloads fill in cancelable as true, and the first also the YEAR_MONTH_DAY type, before
 * delegating to the full method. That method dismisses any picker still held, seeds a new one with
 * the caller's time and installs the selection listener. Exceptions while building or showing are
 * only logged.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;

import com.melvafen.bdhy.app.view.datepicker.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimePickerUtil {

    private Context context;
    private TimePickerView pvTime = null;

    public TimePickerUtil(Context content) {
        this.context = content;
    }

    public void showTimePicker(String title, Calendar cal, TimePickerCallBack timeListener) {
        showTimePicker(title, true, cal, TimePickerView.Type.YEAR_MONTH_DAY, timeListener);
    }

    public void showTimePicker(String title, Calendar cal, TimePickerView.Type type, TimePickerCallBack timeListener) {
        showTimePicker(title, true, cal, type, timeListener);
    }

    public void showTimePicker(String title, boolean cancelable, Calendar cal, TimePickerView.Type type, final TimePickerCallBack timeListener) {
        try {
            if (pvTime != null) {
                pvTime.dismiss();
            }

            // Zeroes seconds and milliseconds on the caller's own Calendar, so the caller sees it
            // changed.
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date date = new Date(cal.getTimeInMillis());

            pvTime = new TimePickerView(context, type);

            pvTime.setTitle(title);
            pvTime.setTime(date);
            pvTime.setCyclic(false);
            pvTime.setCancelable(cancelable);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date time) {
                    // A fresh Calendar in Asia/Shanghai is filled from the picked instant, so the
                    // callback never receives the Calendar that was passed in.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    cal.setTime(time);
                    LogUtil.i("sssss", DateUtil.getTime(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
                    if (timeListener != null) {
                        timeListener.onTimeSelect(cal);
                    }
                }
            });
            pvTime.show();
        } catch (Exception e) {
            LogUtil.i("TimePickerUtil showTimePicker()", e.getMessage());
        }
    }

    public interface TimePickerCallBack {
        void onTimeSelect(Calendar cal);
    }

}
