/*
 * Formats epoch milliseconds as month-day, a newline, then 24-hour hour and minute, using the JVM
 * default time zone.
 */
package com.renlelin.rentalhouse.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BindingUtils {
    public static String convertDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd\nHH: mm", Locale.SIMPLIFIED_CHINESE);
        return format.format(date.getTime());
    }
}
