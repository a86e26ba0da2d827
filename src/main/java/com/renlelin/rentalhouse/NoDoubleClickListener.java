/*
 * Forwards a click to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have passed
 * since the last forwarded click, logging both times on each click.
 */
package com.renlelin.rentalhouse;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Log.i("TAG",currentTime+"");Log.i("TAG",lastClickTime+"");
        // lastClickTime starts at 0, so the first click passes. A click 1500 ms later is dropped
        // and does not reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
    protected abstract void onNoDoubleClick(View v);
}
