/*
 * Handles touches on a TextView that holds clickable spans. A press on a span selects and tints
 * it, and the release fires its onClick; a press outside any span tints the whole view instead. A
 * press held over 400 ms that then moves asks the parent not to take the gesture. A
 * caller-supplied MotionEventUpAction runs on release and on any action other than down or move,
 * and reports whether a popup is showing, which decides whether the background is reset in that
 * last case. Every event is finally handed to Touch.onTouchEvent for scrolling.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;

public class CircleMovementMethod extends BaseMovementMethod {
    public final String TAG = CircleMovementMethod.class.getSimpleName();
    private static final int DEFAULT_COLOR_ID = R.color.transparent;//默认背景颜色
    private static final int DEFAULT_CLICKABLEA_COLOR_ID = R.color.transparent;//默认Spannable背景颜色
    private ViewGroup parent;
    private int textViewBgColor = DEFAULT_COLOR_ID;
    private int clickableSpanBgClor = DEFAULT_CLICKABLEA_COLOR_ID;
    private BackgroundColorSpan mBgSpan;
    private ClickableSpan[] mClickLinks;//可点击元素
    private long startTime;
    /**
     * isPassToTv reports false while the current press began on a clickable span, and true
     * otherwise.
     */
    private boolean isPassToTv = true;//该事件是否传给textView处理

    private Context context;
    private boolean popupShow = false;

    /**
     * Only this constructor sets context, which the down branch reads colors through with
     * ContextCompat.getColor; the color-only constructors leave it unset.
     */
    public CircleMovementMethod(Context context) {
        this.context = context;
    }

    private MotionEventUpAction motionEventUpAction;

    public CircleMovementMethod(int clickableSpanBgClor, int textViewBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgClor = clickableSpanBgClor;
    }

    public CircleMovementMethod(int clickableSpanBgClor) {
        this.clickableSpanBgClor = clickableSpanBgClor;
    }

    public void setMotionEventUpAction(MotionEventUpAction motionEventUpAction) {
        this.motionEventUpAction = motionEventUpAction;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    private void setPassToTv(boolean passToTv) {
        isPassToTv = passToTv;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll: a touch at y 30 with 20 px top padding and 30 px scrolled maps to layout y
            // 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Spans are looked up at the single character offset under the finger, and only the
            // first match is used.
            mClickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (mClickLinks.length > 0) {
                setPassToTv(false);
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]));
                buffer.setSpan(mBgSpan = new BackgroundColorSpan(ContextCompat.getColor(context, clickableSpanBgClor)), buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setPassToTv(true);
                widget.setBackgroundColor(ContextCompat.getColor(context, textViewBgColor));
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Relies on mClickLinks set by the preceding ACTION_DOWN; the span's click fires on
            // release however long the press lasted.
            if (mClickLinks.length > 0) {
                mClickLinks[0].onClick(widget);
                if(mBgSpan!=null){
                    buffer.removeSpan(mBgSpan);
                }
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
            if (motionEventUpAction != null) {
                popupShow = motionEventUpAction.motionEventAction(widget);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moving asks the parent to stop intercepting only once 400 ms have passed since the
            // down, so quick swipes still reach the parent.
            if ((System.currentTimeMillis() - startTime) > 400) {
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else {
            if (mBgSpan != null) {
                buffer.removeSpan(mBgSpan);
            }
            if (motionEventUpAction != null) {
                popupShow = motionEventUpAction.motionEventAction(widget);
            }
            // The background stays tinted while the callback, or a call to PopupIsShowing, reports
            // that a popup is showing.
            if (!popupShow) {
                widget.setBackgroundResource(R.color.transparent);
            }


        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * Lets the popup's owner set popupShow directly, which the final branch of onTouchEvent reads
     * when deciding whether to reset the background.
     */
    public void PopupIsShowing(boolean isShowing) {
        popupShow = isShowing;
    }


    public interface MotionEventUpAction {
        boolean motionEventAction(TextView widget);
    }

}
