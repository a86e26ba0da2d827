/*
 * Builds a dialog anchored to the bottom of the screen at full width, from the pickerview_base
 * layout, and colours its header. Subclasses call addWheel from their own constructors to add
 * columns to the wheel row, and implement onSubmit. Cancel, touching outside the dialog and submit
 * all dismiss it; only submit goes on to call onSubmit. show simply displays the dialog built in
 * the constructor.
 */
package com.renlelin.rentalhouse.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;

/**
 * 底部弹出的选择器：顶部一栏"取消 / 标题 / 确定"，下面是若干列滚轮
 */
public abstract class BasePickerView {

    private final Dialog dialog;
    private final LinearLayout llWheels;
    private final int textColorCenter;

    /**
     * Package-private and on an abstract class, so this can only run as the first step of a
     * subclass constructor in this package. Wheels therefore exist only after it returns.
     */
    BasePickerView(Context context, String title, int titleColor, int cancelColor, int submitColor, int textColorCenter) {
        this.textColorCenter = textColorCenter;
        dialog = new Dialog(context, R.style.PickerViewDialog);
        // The layout is inflated without a parent. The root's width and height come from the
        // window.setLayout call below.
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_base, null);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_picker_title);
        TextView btnCancel = (TextView) root.findViewById(R.id.btn_picker_cancel);
        TextView btnSubmit = (TextView) root.findViewById(R.id.btn_picker_submit);
        llWheels = (LinearLayout) root.findViewById(R.id.ll_picker_wheels);
        tvTitle.setText(title);
        // 0 表示调用方没有设置颜色，保留布局里的颜色
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        if (cancelColor != 0) {
            btnCancel.setTextColor(cancelColor);
        }
        if (submitColor != 0) {
            btnSubmit.setTextColor(submitColor);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onSubmit runs. The wheels keep their values, so
                // the subclass can still read them.
                dialog.dismiss();
                onSubmit(v);
            }
        });
        dialog.setContentView(root);
        // A touch outside the dialog acts like cancel and never reaches onSubmit.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // If getWindow returns null, the dialog keeps its default gravity and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 添加一列滚轮
     */
    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(llWheels.getContext());
        // Blocking descendant focus stops the wheel's inner text field from taking focus and
        // raising the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last values instead of wrapping around.
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor exists only from API 29. Below that, or when the colour is 0,
        // the theme colour is kept.
        if (textColorCenter != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorCenter);
        }
        // A width of 0 with weight 1 gives every wheel an equal share of the row, however many
        // columns are added.
        llWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 点击确定
     */
    abstract void onSubmit(View v);
}
