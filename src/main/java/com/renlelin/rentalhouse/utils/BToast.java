/*
 * Shows toasts through one static Toast, which each call cancels and replaces.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 新的提示替换还在显示的上一个提示，不排队
 */
public class BToast {

    private static Toast mToast;

    public static void showText(Context context, String text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Uses the application context so that the static field does not hold on to an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }
}
