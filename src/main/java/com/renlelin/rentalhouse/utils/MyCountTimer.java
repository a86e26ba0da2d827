/*
 * Countdown timer that passes each tick's remaining milliseconds, and the final finish, on to a
 * listener.
 */
package com.renlelin.rentalhouse.utils;

import android.os.CountDownTimer;

public class MyCountTimer extends CountDownTimer {

    private OnTimeChangeListener timeChangeListener;

    public MyCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public MyCountTimer(long millisInFuture, long countDownInterval, OnTimeChangeListener timeChangeListener) {
        this(millisInFuture, countDownInterval);
        this.timeChangeListener = timeChangeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks and finish both call the listener with no null check, so the timer must be built
        // with the three-argument constructor.
        timeChangeListener.timeTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        timeChangeListener.timeFinish();
    }

    public interface OnTimeChangeListener {
        public void timeTick(long millisUntilFinished);

        public void timeFinish();
    }
}
