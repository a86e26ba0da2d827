/*
 * TimePickerView builds the Date from its six column values in the default time zone.
 */
package com.renlelin.rentalhouse.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器点击确定后的回调
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
