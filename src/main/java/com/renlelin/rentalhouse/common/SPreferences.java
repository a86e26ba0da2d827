/*
 * Reads and writes string values in the private "config" SharedPreferences file; saveData stores
 * data.toString() and applies the change asynchronously.
 */
package com.renlelin.rentalhouse.common;

import android.content.Context;

/**
 * 简单数据的保存与读取（选择的城市、定位的城市和经纬度），都以字符串保存
 */
public class SPreferences {

    private static final String FILE_NAME = "config";

    public static void saveData(Context context, Object data, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, data == null ? null : data.toString())
                .apply();
    }

    /**
     * defValue must be a String or null, otherwise the cast throws a ClassCastException.
     */
    public static Object getData(Context context, Object defValue, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, (String) defValue);
    }
}
