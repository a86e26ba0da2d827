/*
 * A pull-to-refresh frame layout that ignores gestures which start as horizontal moves, so
 * horizontally scrolling children keep those gestures.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局：横向滑动（轮播图、横向列表）时不触发下拉
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public CusPtrClassicFrameLayout(Context context) {
        super(context);
        // This is set in both constructors, so layouts inflated from XML behave the same as ones
        // created in code.
        disableWhenHorizontalMove(true);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
