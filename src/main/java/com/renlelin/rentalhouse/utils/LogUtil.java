/*
 * Thin static wrappers over the orhanobut Logger; init must run first and decides whether anything
 * is printed.
 */
package com.renlelin.rentalhouse.utils;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

/**
 * Title:日志管理类，基于 orhanobut logger
 * Description: 这里简单封装，可根据后期需求进行扩大
 */
public class LogUtil {

    /**
     * 初始化
     *
     * @param debug 是否打印log信息
     */
    public static void init(boolean debug) {
        // methodOffset(2) skips two stack frames so the log points past these wrappers; with debug
        // false, NONE prints nothing.
        Logger.init("LogHttpInfo").hideThreadInfo().logLevel(debug ? LogLevel.FULL : LogLevel.NONE).methodOffset(2);
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void i(String message) {
        Logger.i(message);
    }

    public static void w(String message, Throwable e) {
        // Logs only the throwable's toString and no stack trace; a null throwable shows as "null".
        Logger.w(message + "：" + (null == e ? "null" : e.toString()));
    }

    public static void e(String message, Throwable throwable) {
        Logger.e(throwable, message);
    }

    public static void json(String message) {
        Logger.json(message);
    }
}
