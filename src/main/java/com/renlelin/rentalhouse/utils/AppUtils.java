/*
 * Gathers the log-in checks and date formatting. Log-in state is simply whether an object is
 * stored under Constants.USER_INFO. checkAndStart and getCellphone both build on that stored
 * object. Every formatter goes through one helper that makes a new SimpleDateFormat per call in
 * the simplified-Chinese locale. The seconds variants multiply by 1000 first.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.content.Intent;

import com.renlelin.rentalhouse.app.Constants;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录状态与时间格式的公共方法
 */
public class AppUtils {

    /**
     * 是否已登录（保存了userInfo）
     */
    public static boolean checkLoginStatus(Context context) {
        // ProgressSubscriber removes this entry when a session expires, which turns this false.
        return SharePrefUtil.getObj(context, Constants.USER_INFO) != null;
    }

    /**
     * 已登录时打开intent，否则打开登录页面
     */
    public static void checkAndStart(Intent intent, Context context) {
        if (checkLoginStatus(context)) {
            context.startActivity(intent);
        } else {
            startLogin(context);
        }
    }

    public static void startLogin(Context context) {
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not set here, so pass an Activity.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 登录用户的手机号，未登录时为null
     */
    public static String getCellphone(Context context) {
        // Assumes the stored object is a LoginBean. A stored user without data or member makes the
        // chained getters throw NullPointerException.
        LoginBean user = (LoginBean) SharePrefUtil.getObj(context, Constants.USER_INFO);
        return user == null ? null : user.getData().getMember().getCellphone();
    }

    private static String format(String pattern, long millis) {
        // A fresh instance per call, because SimpleDateFormat is not thread-safe; it uses the
        // device's default time zone.
        return new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(new Date(millis));
    }

    /**
     * 毫秒 -> 2019-05-01
     */
    public static String formatOnlyDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 秒 -> 2019-05-01
     */
    public static String formatOnlyDay1000(long seconds) {
        return formatOnlyDay(seconds * 1000L);
    }

    /**
     * 毫秒 -> 2019-05-01 14:30
     */
    public static String dateFormatMinute(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 选到小时的时间 -> 2019-05-01 14
     */
    public static String formatOnlyHour(Date date) {
        // Minutes and seconds are dropped, so 14:30 and 14:59 give the same text.
        return format("yyyy-MM-dd HH", date.getTime());
    }

    /**
     * 秒（字符串）-> 2019-05-01 14:30
     */
    public static String getTimeFormat(String seconds) {
        // Long.parseLong throws NumberFormatException on null, empty or non-integer text such as
        // "1.5".
        return dateFormatMinute(Long.parseLong(seconds) * 1000L);
    }
}
