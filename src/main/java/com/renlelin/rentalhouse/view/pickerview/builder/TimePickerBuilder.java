/*
 * Gathers the settings for a TimePickerView through chained setters, each of which returns the
 * builder itself. build fills in a default range of 1900-01-01 00:00:00 to 2100-12-31 23:59:59 for
 * any bound left null, then constructs the view. By default the year, month and day columns are
 * shown and the range also limits hours, minutes and seconds.
 */
package com.renlelin.rentalhouse.view.pickerview.builder;

import android.content.Context;

import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建器
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String titleText;
    private int cancelColor;
    private int submitColor;
    private int textColorCenter;
    /**
     * 年、月、日、时、分、秒是否显示
     */
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    private boolean astrictHour = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, so changing it before build changes which columns appear.
        this.type = type;
        return this;
    }

    /**
     * 可选的时间范围
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Either bound may be null. build then substitutes its default for that side only.
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * 打开时选中的时间，默认当前时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        // Null makes the picker start at the current time. A date outside the range is clamped
        // into it when the view first refreshes.
        this.date = date;
        return this;
    }

    /**
     * 范围是否也限制时、分、秒（默认限制）；false 时只限制到日
     */
    public TimePickerBuilder setAstrictHour(boolean astrictHour) {
        this.astrictHour = astrictHour;
        return this;
    }

    public TimePickerView build() {
        Calendar start = startDate;
        Calendar end = endDate;
        // Calendar.set with year through second leaves the milliseconds taken from getInstance.
        // The default bounds therefore carry the current millisecond value.
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // 0 is passed as the title colour, so the header title keeps the layout's colour. This
        // builder has no setter for it.
        return new TimePickerView(context, listener, titleText, type, start, end, date, astrictHour,
                0, cancelColor, submitColor, textColorCenter);
    }
}
