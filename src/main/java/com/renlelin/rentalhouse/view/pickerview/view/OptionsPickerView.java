/*
 * A one-column picker. The constructor adds the single wheel. setPicker loads an item list and
 * selects the builder's default index, clamped into range. On confirm, onSubmit reports the
 * wheel's current index to the listener. Items are shown by their string form, and the wheel value
 * doubles as the list index.
 */
package com.renlelin.rentalhouse.view.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 条件选择器（单列），确定后把选中位置交给 OnOptionsSelectListener
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    /**
     * This index is read only in setPicker, so the same default is applied each time the list is
     * replaced.
     */
    private final int selectOption;
    private List<T> options1Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int selectOption,
                             int titleColor, int cancelColor, int submitColor, int textColorCenter) {
        super(context, title, titleColor, cancelColor, submitColor, textColorCenter);
        this.listener = listener;
        this.selectOption = selectOption;
        wheel = addWheel();
    }

    /**
     * 设置选项数据，显示 toString()
     */
    public void setPicker(List<T> optionsItems) {
        this.options1Items = optionsItems;
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            // String.valueOf means a null item shows as "null" instead of throwing.
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        // 先清掉旧的显示值，否则新的最大值可能超出旧数组
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list leaves the range at 0..0 with no labels, so the wheel shows the number 0.
        // onSubmit then reports nothing.
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length > 0 ? texts : null);
        // Example: selectOption 5 with 3 items gives min(5, 2) = 2. With an empty list, min(5, -1)
        // = -1, which max raises to 0.
        wheel.setValue(Math.max(0, Math.min(selectOption, texts.length - 1)));
    }

    @Override
    void onSubmit(View v) {
        // Confirming before setPicker or with an empty list calls no listener.
        if (listener != null && options1Items != null && !options1Items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
