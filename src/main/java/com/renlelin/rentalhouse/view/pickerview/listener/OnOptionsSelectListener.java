/*
 * OptionsPickerView fills only options1 and always passes 0 for the two other levels.
 */
package com.renlelin.rentalhouse.view.pickerview.listener;

import android.view.View;

/**
 * 条件选择器点击确定后的回调，返回各级选中位置
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
