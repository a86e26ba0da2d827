/*
 * Keeps an outer scrolling parent, such as a pull-to-refresh layout, from taking over swipes on
 * the banner. Once setParentView has been called, each touch event except ACTION_UP asks that
 * parent not to intercept. With no parent set, all three overrides just defer to ConvenientBanner.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * 很多时候轮播图会放在SwipeRefreshLayout中，由于SwipeRefreshLayout只响应下拉事件，所以很多时候用户会左右滑动轮播图，
 * 无法循环滚动，自定义CusConvenientBanner即可解决此问题
 */

public class CusConvenientBanner extends ConvenientBanner {
    private ViewGroup parentView;

    public void setParentView(ViewGroup parentView){
        this.parentView = parentView;
    }
    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //除抬起事件外，不允许父控件再去拦截触摸事件
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }


}
