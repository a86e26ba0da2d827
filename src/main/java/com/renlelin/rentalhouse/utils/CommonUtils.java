/*
 * Small, stateless static helpers for text checks, truncation and hiding the soft keyboard.
 */
package com.renlelin.rentalhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 显示文字的最大长度，超出部分以...代替
     */
    private static final int MAX_CHARACTER = 4;

    /**
     * 判断对象是否不为空（字符串、集合、数组为空也视为空）
     */
    public static boolean isNotEmpty(Object obj) {
        // Goes through JudgeUtil, so a string of only spaces also counts as empty.
        return JudgeUtil.isNotEmpty(obj);
    }

    /**
     * 限制字数，例如 "西双版纳傣族自治州" 显示为 "西双版纳..."
     */
    public static String characterLimit(String text) {
        // null and text of four characters or fewer come back unchanged; "abcdef" has six, so it
        // gives "abcd...".
        if (text == null || text.length() <= MAX_CHARACTER) {
            return text;
        }
        return text.substring(0, MAX_CHARACTER) + "...";
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Falls back to the window's decor view so there is a window token even when nothing has
        // focus.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否包含中文
     */
    public static boolean isChinese(String str) {
        // A null string throws NullPointerException. CJK punctuation and full-width forms also
        // count, so "，" alone returns true.
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含数字
     */
    public static boolean hasDigit(String str) {
        // matches has to cover the whole string, so .* pads both sides of the class.
        return str.matches(".*[0-9].*");
    }

    /**
     * 是否包含小写字母
     */
    public static boolean hasLowercase(String str) {
        return str.matches(".*[a-z].*");
    }

    /**
     * 是否包含大写字母
     */
    public static boolean hasThecapital(String str) {
        return str.matches(".*[A-Z].*");
    }
}
