/*
 * A LinearLayout that takes every touch away from its children, so the whole block acts as one
 * click target.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截子控件的触摸事件，整块区域作为一个点击区域
 */
public class GetAllFocusLinearLayout extends LinearLayout {

    public GetAllFocusLinearLayout(Context context) {
        super(context);
    }

    public GetAllFocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts from ACTION_DOWN onward, so children never receive touches and
        // the layout's own click listener handles them.
        return true;
    }
}
