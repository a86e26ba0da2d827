/*
 * A base for clickable text spans drawn in the app's main color without an underline. Subclasses
 * supply onClick.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.renlelin.rentalhouse.R;

/**
 * 可点击的文字片段：主题色、无下划线，点击由子类的 onClick 处理
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int textColor;

    public SpannableClickable(Context context) {
        // The color is resolved once, at construction, and reused on every draw.
        textColor = ContextCompat.getColor(context, R.color.main_color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline, and the two following lines override
        // both.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
