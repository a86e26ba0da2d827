/*
 * Draws a two-thumb price range slider over 22 steps, numbered 0 to 21. Each thumb is a
 * CircleIndicator whose Point holds a step index, and getMark turns that index into a price as
 * index × 100. A touch down grabs the nearer thumb, and each move snaps it to the nearest allowed
 * step, so the left index never exceeds the right one. Every change redraws and calls seekPos, and
 * lifting the finger calls seekPos1. setPos applies clamped indexes from code and also reports
 * them through seekPos.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renlelin.rentalhouse.R;

/**
 * 价格区间双滑块：22 个刻度 0-21，刻度 i 的价格为 i*100，最右端 2100 表示"不限"。
 * 拖动中和 setPos 回调 seekPos，松手回调 seekPos1。
 */
public class MySeekBar extends View {

    /**
     * The 22 marks leave 21 gaps. Index 21 is the right end, a mark of 2100.
     */
    private static final int MAX_INDEX = 21;
    private static final int MARK_STEP = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 10dp. It is also used as a margin at both ends of the track, so thumbs at index 0
     * and index 21 are drawn fully inside the padding.
     */
    private final float radius;

    private final CircleIndicator left = new CircleIndicator(0);
    private final CircleIndicator right = new CircleIndicator(MAX_INDEX);
    /**
     * The thumb held by the current gesture. It is null between gestures, which makes moveTo a
     * no-op.
     */
    private CircleIndicator dragging;
    private OnSeekFinishListener listener;

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        trackPaint.setColor(ContextCompat.getColor(context, R.color.seek_bar_track));
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void setListener(OnSeekFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 设置左右滑块的刻度（0-21）
     */
    public void setPos(int leftIndex, int rightIndex) {
        // The left index is clamped to 0..21 first, then the right index to left..21, so right ≥
        // left always holds. setPos(15, 5) gives 15/15, and setPos(-3, 30) gives 0/21.
        left.point.index = Math.max(0, Math.min(leftIndex, MAX_INDEX));
        right.point.index = Math.max(left.point.index, Math.min(rightIndex, MAX_INDEX));
        invalidate();
        if (listener != null) {
            // seekPos is called even when the indexes did not change.
            listener.seekPos(left, right);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps the thumb diameter plus vertical padding, and resolveSize still honours
        // an exact or at-most height from the parent. The width takes the size the parent offers.
        int height = resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float startX() {
        return getPaddingLeft() + radius;
    }

    private float stepWidth() {
        // Usable track width divided by the 21 gaps. With a 720px width, no padding and density 3
        // (radius 30), this gives (720 − 60) / 21 ≈ 31.43px per step.
        return (getWidth() - getPaddingLeft() - getPaddingRight() - radius * 2) / MAX_INDEX;
    }

    private float xOf(CircleIndicator indicator) {
        // The thumb's centre x. Index 21 lands at width − paddingRight − radius.
        return startX() + indicator.point.index * stepWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(startX(), cy, startX() + MAX_INDEX * stepWidth(), cy, trackPaint);
        // The highlighted range is drawn over the grey track, and the thumbs are drawn last so
        // they cover both ends of the range.
        canvas.drawLine(xOf(left), cy, xOf(right), cy, rangePaint);
        canvas.drawCircle(xOf(left), cy, radius, thumbPaint);
        canvas.drawCircle(xOf(right), cy, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 取离手指近的滑块；两个重合时往能移动的方向取
                float dl = Math.abs(x - xOf(left));
                float dr = Math.abs(x - xOf(right));
                // When both thumbs sit on the same step (dl == dr), a touch left of them takes the
                // left thumb and any other touch takes the right one. With both thumbs at step 10,
                // the finger's side decides which thumb can follow it.
                dragging = dl < dr || (dl == dr && x < xOf(left)) ? left : right;
                // Keeps scrolling or pull-to-refresh parents from taking over the drag once it has
                // started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                // On touch down the chosen thumb jumps straight to the touched step.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging is only set by an ACTION_DOWN received here, so seekPos1 fires only
                // after a gesture that began on this view.
                if (dragging != null) {
                    moveTo(x);
                    dragging = null;
                    if (listener != null) {
                        listener.seekPos1(left, right);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        // A step width of 0 or less happens before layout or when the view is narrower than both
        // thumbs. Returning here avoids a division by zero.
        if (dragging == null || stepWidth() <= 0) {
            return;
        }
        // Rounds to the nearest step: with startX 30 and a step of 31.43, x = 100 gives 70 / 31.43
        // ≈ 2.23, which rounds to index 2.
        int index = Math.round((x - startX()) / stepWidth());
        if (dragging == left) {
            // The left thumb stops at the right thumb's step, and the right thumb below stops at
            // the left thumb's step, so the thumbs can meet but never cross.
            index = Math.max(0, Math.min(index, right.point.index));
        } else {
            index = Math.max(left.point.index, Math.min(index, MAX_INDEX));
        }
        // The listener fires only when the step changes, not on every pixel of movement within a
        // step.
        if (index != dragging.point.index) {
            dragging.point.index = index;
            invalidate();
            if (listener != null) {
                listener.seekPos(left, right);
            }
        }
    }

    /**
     * 滑块
     */
    public static class CircleIndicator {
        /**
         * Final, but the index inside it is changed in place by MySeekBar, so callers holding this
         * object see live values.
         */
        private final Point point;

        CircleIndicator(int index) {
            point = new Point(index);
        }

        public Point getPoint() {
            return point;
        }
    }

    /**
     * 刻度
     */
    public static class Point {
        private int index;

        Point(int index) {
            this.index = index;
        }

        /**
         * 刻度对应的价格
         */
        public int getMark() {
            // Index 21 gives 2100, which the class comment calls "no limit". The slider itself
            // does not treat that value differently.
            return index * MARK_STEP;
        }
    }

    public interface OnSeekFinishListener {
        /**
         * 滑块位置改变（拖动中或 setPos）
         */
        void seekPos(CircleIndicator left, CircleIndicator right);

        /**
         * 手指松开
         */
        void seekPos1(CircleIndicator left, CircleIndicator right);
    }
}
