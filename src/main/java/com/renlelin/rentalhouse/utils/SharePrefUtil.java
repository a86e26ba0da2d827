/*
 * Stores objects in the private "share_data" SharedPreferences as two entries: the JSON from the
 * app-wide Gson under the key, and the runtime class name under key + "_class". getObj needs both
 * entries to rebuild an instance of that class, and remove deletes both together.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlelin.rentalhouse.app.App;

/**
 * 保存对象到SharedPreferences（Gson转成json，连同类名一起保存）
 */
public class SharePrefUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存对象
     */
    public static void saveObj(Context context, String key, Object obj) {
        // Both entries go through one editor and are applied asynchronously. A null obj throws at
        // getClass before anything is written.
        getSp(context).edit()
                .putString(key + "_class", obj.getClass().getName())
                .putString(key, App.app.gson.toJson(obj))
                .apply();
    }

    /**
     * 读取对象，没有保存过时返回null
     */
    public static Object getObj(Context context, String key) {
        SharedPreferences sp = getSp(context);
        String className = sp.getString(key + "_class", null);
        String json = sp.getString(key, null);
        // If either entry is missing, nothing usable was saved, so the result is null rather than
        // a partial object.
        if (className == null || json == null) {
            return null;
        }
        try {
            // The concrete class that was saved is rebuilt, not a declared supertype. Generic
            // element types of collections are not recorded.
            return App.app.gson.fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            // If the stored class name no longer exists, the result is null, just as if nothing
            // had been saved.
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).remove(key + "_class").apply();
    }
}
