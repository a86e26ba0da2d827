/*
 * An untitled dialog that shows the dialog_progress layout. Back can dismiss it, but a touch
 * outside cannot.
 */
package com.renlelin.rentalhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.renlelin.rentalhouse.R;

/**
 * 网络请求时的加载框，返回键可取消（取消监听由调用方设置）
 */
public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }
}
