/*
 * Collects a title, header colours, a wheel text colour and a default selection through chained
 * setters, each of which returns the builder itself. build passes every stored value to a new
 * OptionsPickerView, and the element type T is inferred from where the result is assigned. Colours
 * that are never set stay 0, which BasePickerView treats as keeping the layout's own colour.
 */
package com.renlelin.rentalhouse.view.pickerview.builder;

import android.content.Context;

import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.OptionsPickerView;

/**
 * 条件选择器的构建器
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String titleText;
    /**
     * Defaults to 0, the first item. OptionsPickerView.setPicker clamps it into the list's range.
     */
    private int selectOption;
    private int titleColor;
    private int cancelColor;
    private int submitColor;
    private int textColorCenter;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * 默认选中项
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        // Only one column is supported, so this is the only index kept. A value past the end of
        // the list is clamped to the last item once setPicker runs.
        this.selectOption = option1;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /**
     * 滚轮文字颜色
     */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Each call creates a new dialog from the current settings, so one builder can produce several
     * pickers.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, titleText, selectOption,
                titleColor, cancelColor, submitColor, textColorCenter);
    }
}
