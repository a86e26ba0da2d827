/*
 * Keeps the Context a presenter is built with; when that context is a BaseActivity it is also
 * stored as activity, otherwise activity stays null. Subclasses implement unSubscribe to drop
 * pending work.
 */
package com.renlelin.rentalhouse.base;

import android.content.Context;
import android.widget.Toast;

import com.renlelin.rentalhouse.utils.BToast;

public abstract class BasePresenter {
    public Context context;
    public BaseActivity activity;
    public BasePresenter(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    public abstract void unSubscribe();

    public void showToast(String txt) {
        BToast.showText(context, txt, Toast.LENGTH_SHORT);
    }
}
