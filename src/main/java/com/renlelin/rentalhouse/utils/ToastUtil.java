/*
 * Shows short or long toasts from static methods, using an application context kept in a static
 * field.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Context mContext;

    /**
     * Must be constructed once before any static call, or mContext is null; the application
     * context is kept rather than the caller's.
     */
    public ToastUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * short 显示Toast
     */
    public static void showToastShort(int resId) {
        Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * long 显示Toast
     */
    public static void showToastLong(int resId) {
        Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
}
