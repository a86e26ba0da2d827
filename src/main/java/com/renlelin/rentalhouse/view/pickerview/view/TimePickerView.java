/*
 * Copies the range bounds and the initial selection into int arrays indexed like FIELDS, and
 * creates a wheel only for each column whose type flag is set. The values array is shared state:
 * wheel listeners write to it, refresh clamps it, and onSubmit turns it into a Date. A change in
 * one column calls refresh from the next column on, because each later column's range depends on
 * the values before it. Months are kept 0-based, as in Calendar, and shown plus one.
 */
package com.renlelin.rentalhouse.view.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器：年、月、日、时、分、秒六列，按 type 显示其中几列，只能选 startDate 到 endDate 之间的时间。
 * astrictHour 为 false 时范围只限制到日，时分秒可任选。没有显示的时分秒取 0。
 */
public class TimePickerView extends BasePickerView {

    /**
     * The order matters, since each column's range depends on the columns before it. UNITS and the
     * three int arrays follow the same indexes.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * 前三列（年月日）总受范围限制
     */
    private static final int DATE_FIELDS = 3;

    private final OnTimeSelectListener listener;
    private final boolean astrictHour;
    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final int[] values = new int[6];
    /**
     * Entries stay null for hidden columns. refresh and onSubmit then work on the values array
     * alone.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type,
                          Calendar startDate, Calendar endDate, Calendar date, boolean astrictHour,
                          int titleColor, int cancelColor, int submitColor, int textColorCenter) {
        super(context, title, titleColor, cancelColor, submitColor, textColorCenter);
        this.listener = listener;
        this.astrictHour = astrictHour;
        Calendar selected = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            start[i] = startDate.get(FIELDS[i]);
            end[i] = endDate.get(FIELDS[i]);
            // Hidden date columns still take the selected date, because the result always needs a
            // year, month and day. Hidden time columns start at 0. Example: the default type with
            // a date at 14:30 gives hour, minute and second values of 0.
            values[i] = i < DATE_FIELDS || type[i] ? selected.get(FIELDS[i]) : 0;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                final int index = i;
                final String unit = UNITS[i];
                // Calendar months run 0 to 11, so a wheel value of 0 is shown as 1 with the month
                // unit.
                final int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                NumberPicker wheel = addWheel();
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (value + offset) + unit;
                    }
                });
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[index] = newVal;
                        // The changed column already holds an in-range value from its wheel. Only
                        // later columns need new limits, and a month change, for example,
                        // recomputes the number of days.
                        refresh(index + 1);
                    }
                });
                wheels[i] = wheel;
            }
        }
        // The first refresh sets every wheel's range and clamps a selected date that lies outside
        // startDate..endDate.
        refresh(0);
    }

    /**
     * 从第 from 列起重新计算每列的可选范围，并把选中值收进范围
     */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            // With astrictHour false, hour, minute and second always offer their full ranges of
            // 0-23 and 0-59.
            boolean limited = i < DATE_FIELDS || astrictHour;
            // A bound applies to a column only while every earlier column equals that bound.
            // Example: with start 2020-03-15 and end 2021-06-10, choosing year 2020 gives months
            // 2..11; choosing month 2 as well gives days 15..31; choosing year 2021 gives months
            // 0..5.
            int min = limited && samePrefix(start, i) ? start[i] : minOf(i);
            int max = limited && samePrefix(end, i) ? end[i] : maxOf(i);
            // The stored value is clamped as well. A hidden column therefore also stays within the
            // range that applies to it.
            values[i] = Math.max(min, Math.min(values[i], max));
            if (wheels[i] != null) {
                // 先放宽再收紧，避免新旧范围不相交时抛异常
                wheels[i].setMinValue(Math.min(min, wheels[i].getMinValue()));
                wheels[i].setMaxValue(max);
                wheels[i].setMinValue(min);
                // The value is set after both bounds, so it always lies inside the wheel's range.
                wheels[i].setValue(values[i]);
            }
        }
    }

    /**
     * 第 i 列之前的各列是否都与边界相同
     */
    private boolean samePrefix(int[] bound, int i) {
        // For column 0 the loop does not run, so the year is always limited by both bounds.
        for (int j = 0; j < i; j++) {
            if (values[j] != bound[j]) {
                return false;
            }
        }
        return true;
    }

    private int minOf(int i) {
        // Days start at 1. Month, hour, minute and second start at 0.
        return FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int maxOf(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return end[0];
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                // refresh works in column order, so the year and month used here are already
                // clamped. Example: year 2024 with month 1 gives 29 days, and 2023 gives 28.
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    void onSubmit(View v) {
        // 以滚轮上显示的值为准，再收进范围
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                values[i] = wheels[i].getValue();
            }
        }
        // The wheels were read directly, so each column is clamped again in order before the Date
        // is built.
        refresh(0);
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the milliseconds and other fields. The same pick therefore always
            // yields the same Date, built in the default time zone.
            calendar.clear();
            calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            listener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
