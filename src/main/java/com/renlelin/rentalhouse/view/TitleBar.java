/*
 * Builds the screen header from the title_menu layout: a title, a back arrow, two right-hand
 * images, a right-hand text and two right-hand areas. Both constructors inflate it through
 * initView, and the XML constructor first reads titleText. The bar itself handles only the back
 * arrow, which finishes the hosting activity. Callers take the other views from the getters and
 * attach their own listeners, which replace the bar's.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

/**
 * 头标题
 */

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private String title;
    private ImageView ivTitleMenuBack, ivTitleMenuOverflow,ivTitleMenuOverflow1;
    private RelativeLayout layoutTitle;
    /**
     * Both are cast to GetAllFocusLinearLayout, so the FllSelectAll and FllSelectAll1 ids in
     * title_menu must be that type, or initView throws ClassCastException.
     */
    private GetAllFocusLinearLayout FllSelectAll,FllSelectAll1;
    private TextView tvTitleMenuTitle;
    private TextView tv_title_menu_right;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        // In the layout preview nothing is inflated, so every view field stays null there.
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        //在AS上预览时不初始化
        if (isInEditMode()) {
            return;
        }

        //使用混合属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TitleBarView);
        //获取APPbar标题
        title = typedArray.getString(R.styleable.TitleBarView_titleText);
        //回收
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches to this bar, so the returned view is the bar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.title_menu,this);
        layoutTitle = (RelativeLayout)view.findViewById(R.id.title_layout);
        tvTitleMenuTitle = (TextView)view.findViewById(R.id.tv_title_menu_title);
        ivTitleMenuBack = (ImageView)view.findViewById(R.id.iv_title_menu_back);
        ivTitleMenuOverflow = (ImageView) view.findViewById(R.id.iv_title_menu_overflow);
        ivTitleMenuOverflow1 = (ImageView) view.findViewById(R.id.iv_title_menu_overflow1);
        tv_title_menu_right = (TextView)view.findViewById(R.id.tv_title_menu_right);
        FllSelectAll = (GetAllFocusLinearLayout)view.findViewById(R.id.FllSelectAll);
        FllSelectAll1 = (GetAllFocusLinearLayout)view.findViewById(R.id.FllSelectAll1);

        // The one-argument constructor never sets title, so there the text stays empty until
        // setTitle is called.
        tvTitleMenuTitle.setText(title);
        ivTitleMenuBack.setOnClickListener(this);
        ivTitleMenuOverflow.setOnClickListener(this);
        ivTitleMenuOverflow1.setOnClickListener(this);
        tv_title_menu_right.setOnClickListener(this);
        FllSelectAll.setOnClickListener(this);
        FllSelectAll1.setOnClickListener(this);

        ivTitleMenuOverflow.setOnClickListener(this);
        ivTitleMenuOverflow1.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_menu_back:
                ((BaseActivity)context).finish();
                break;
            // Other ids arrive here only while a caller has not replaced the bar's listener, and
            // they do nothing.
            default:
                break;
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        tvTitleMenuTitle.setText(title);
    }

    /***
     * 设置标题字体颜色
     */
    public void setTitleTextColor(int color){
        tvTitleMenuTitle.setTextColor(color);
    }
    /**
     * 设置是否可见
     * @param visible
     */
    public void setLeftVisible(int visible){
        // Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the arrow's space in the layout.
        ivTitleMenuBack.setVisibility(visible);
    }

    /**
     * 设置右侧图片
     *
     */
    public void setRightImageView(int rightImg){
        ivTitleMenuOverflow.setImageResource(rightImg);

    }
    /**
     * 设置右侧图片
     *
     */
    public void setRightImageView1(int rightImg){
        ivTitleMenuOverflow1.setImageResource(rightImg);
    }

    /**
     * 设置是否可见
     * @param visible
     */
    public void setRightVisible(int visible){
        ivTitleMenuOverflow.setVisibility(visible);
    }

    /**
     * 设置是否可见
     * @param visible
     */
    public void setRightVisible1(int visible){
        ivTitleMenuOverflow1.setVisibility(visible);
    }

    /**
     * 获取右侧图片控件，用于设置点击监听
     *
     * return
     */
    public View getRightView(){
        // Setting a listener on the returned view replaces the bar's own listener, which does
        // nothing for this view anyway.
        return ivTitleMenuOverflow;
    }
    /**
     * 获取右侧图片控件，用于设置点击监听
     *
     * return
     */
    public View getRightView1(){
        return ivTitleMenuOverflow1;
    }
    /**
     * 获取左侧控件，用于设置点击监听
     *
     * return
     */
    public View getLeftView(){
        return ivTitleMenuBack;
    }

    /**
     * 获取整个右侧区域，用于设置点击监听
     *
     * return
     */
    public View getRightllView(){
        return FllSelectAll;
    }

    /**
     * 获取整个右侧区域，用于设置点击监听
     *
     * return
     */
    public View getRightllView1(){
        return FllSelectAll1;
    }

    /**
     * 设置右侧文字
     * @param right
     */
    public void setRightText(String right){
        tv_title_menu_right.setText(right);
    }
    /**
     * 获取右侧textview，用于设置点击监听
     * @return
     */
    public View getRightTextView(){
        return tv_title_menu_right;
    }
    /**
     * 设置title的背景色
     *
     * @param resColor
     */
    public void setTitleColor(int resColor) {
        // Expects a color value, not a resource id, because setBackgroundColor uses the int
        // directly as ARGB.
        layoutTitle.setBackgroundColor(resColor);
    }
}
