/*
 * Reads this app's own versionCode and versionName from the PackageManager, asking again on each
 * call instead of caching.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 设备与应用版本信息
 */
public class DeviceUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; the exception is wrapped as unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本号（manifest的versionCode）
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 版本名（manifest的versionName）
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }
}
