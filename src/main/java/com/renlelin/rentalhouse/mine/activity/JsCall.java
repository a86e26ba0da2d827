/*
 * Lets script in a web page close its hosting screen through finishNative.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 类名:JsCall
 * 功能:js调用native
 */

public class JsCall {
    private Context context;

    public JsCall(Context context) {
        this.context = context;
    }

    /**
     * The stored context is cast to Activity, so it must be an Activity.
     */
    @JavascriptInterface
    public void finishNative() {
        ((Activity) context).finish();
    }
}
