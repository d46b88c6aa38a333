/*
 * Shows a bottom-anchored dialog of NumberPickers for year, month, day and optionally hour and
 * minute, all backed by one shared Calendar. showTime copies the Calendar into the pickers, and
 * the submit handler copies the pickers back into that Calendar before passing a Date to the
 * listener. Changing the year or month resets the day picker's maximum to the length of that
 * month. The constructor starts from the current time, and setTime can replace it before the
 * dialog is shown.
 */
package com.melvafen.bdhy.app.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择弹出框
 * <p>
 * A dialog at the bottom of the screen with one picker per date field; 确定 hands the picked
 * time to the OnTimeSelectListener and closes it, 取消 only closes it. Fields the type does not
 * show keep the values of the time given with setTime.
 */
public class TimePickerView extends Dialog {

    /**
     * 选择器类型
     */
    public enum Type {
        ALL, // 年月日时分
        YEAR_MONTH_DAY // 年月日
    }

    /**
     * Inclusive bounds of the year picker.
     */
    private static final int START_YEAR = 1900;

    private static final int END_YEAR = 2100;

    private NumberPicker yearPicker;

    private NumberPicker monthPicker; // 1-12

    private NumberPicker dayPicker;

    private NumberPicker hourPicker;

    private NumberPicker minutePicker;

    private TextView titleTxt;

    private Calendar calendar = Calendar.getInstance(); // 显示的时间

    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vw_time_picker);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTxt = (TextView) findViewById(R.id.vw_time_title);
        yearPicker = initPicker(R.id.vw_time_year, START_YEAR, END_YEAR);
        monthPicker = initPicker(R.id.vw_time_month, 1, 12);
        dayPicker = initPicker(R.id.vw_time_day, 1, 31);
        hourPicker = initPicker(R.id.vw_time_hour, 0, 23);
        minutePicker = initPicker(R.id.vw_time_minute, 0, 59);
        // Hidden pickers still hold values. showTime fills them and submit reads them, so a
        // YEAR_MONTH_DAY pick keeps the hour and minute of the set or current time.
        if (type == Type.YEAR_MONTH_DAY) {
            hourPicker.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
        }

        // The day range follows the chosen year and month.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Runs only for user scrolls. setValue does not notify this listener, which is why
                // showTime calls updateDays itself.
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);

        findViewById(R.id.vw_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.vw_time_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month picker is 1-based and Calendar months are 0-based, so picker 3 becomes
                // month index 2 (March). Seconds and milliseconds keep whatever calendar already
                // held.
                calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                        hourPicker.getValue(), minutePicker.getValue());
                dismiss();
                if (timeSelectListener != null) {
                    // getTime returns a new Date, so the listener does not share the calendar that
                    // later picks overwrite.
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
            }
        });
        // Fills the pickers from the current time, so a dialog shown without setTime still opens
        // on a valid date.
        showTime();
    }

    private NumberPicker initPicker(int id, int min, int max) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Values are picked by scrolling only, so no keyboard opens.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTxt.setText(title);
    }

    /**
     * 设置显示的时间
     */
    public void setTime(Date date) {
        // Replaces the shared calendar's time, then refreshes every picker from it, hidden ones
        // included.
        calendar.setTime(date);
        showTime();
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // With wrapping on, scrolling past a bound continues at the other end (minute 59 goes to
        // 0) without changing the neighbouring picker.
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
        hourPicker.setWrapSelectorWheel(cyclic);
        minutePicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    private void showTime() {
        // Year and month are set before updateDays because updateDays reads both pickers to size
        // the day range.
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        // Set only after the day maximum is updated. Otherwise, moving from February to a March 31
        // would clamp 31 to February's shorter maximum.
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * Sets the last day to that of the shown month; a day past it moves back to the last day.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() removes the current time fields, so only the chosen year, month and day 1 count.
        // Day 1 exists in every month, so nothing rolls over into the next month.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // For example, February 2024 gives 29, February 2023 gives 28 and April gives 30.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 时间选择回调
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
