package com.renlelin.rentalhouse.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判断工具类
 */
public class JudgeUtil {

    /**
     * 判断对象是否不为空
     * null, an empty or blank CharSequence, an empty collection, map or array all count as empty;
     * any other object (a listener, a view, a bean) is not empty.
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        if (obj instanceof Object[]) {
            return ((Object[]) obj).length > 0;
        }
        return true;
    }

    /**
     * 判断数组中是否包含某个值（逐个比较）
     */
    public static boolean useLoop(String[] arr, String targetValue) {
        for (String s : arr) {
            if (s != null && s.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }
}
