/*
 * Builds a fixed-height settings-style row from layout_choose_item: a name label, a chosen value
 * and an optional bottom divider, all inside this RelativeLayout. The three-argument constructor
 * reads the XML attributes into fields. initView then applies them once to the inflated children
 * and sizes the inner container so that it and the divider together fill the item height.
 * onMeasure forces the row's own height to that item height and keeps the width the parent
 * offered. After construction, callers mostly change the chosen text and the click listener, and
 * both act on the child views directly.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;

/**
 * 选择Item类
 * 实现设置选择Item项
 */

public class ChooseItemView extends RelativeLayout {


    /**
     * Lengths below are in dp and DEFAULT_TEXT_SIZE is in sp; each is converted where it is used,
     * not here.
     */
    private static final int DEFAULT_DIVIDER_HEIGHT = 1;
    private static final int DEFAULT_ITEM_HEIGHT = 45;
    private static final int DEFAULT_MARGIN = 0; //分割线的左右边距
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_LEFT_PADDING_LEFT = 10;

    /**
     * Kept for inflation and for the density lookup in dip2px.
     */
    private Context context;
    /**
     * Inner container whose height is the item height minus the divider height; it also receives
     * the item click listener.
     */
    private LinearLayout llContainer;
    /**
     * Kept as a field because setItemChooseText updates it after construction.
     */
    private TextView tvItemChoose;
    //名字
    private String itemNameText;
    private int itemNameTextColor;
    /**
     * Total row height in dp; onMeasure converts it to pixels on every pass.
     */
    private float itemHeight;
    private int itemNameTextSize;
    private int itemNameTextPaddingLeft;

    //选项
    private String itemChooseText;
    private int itemChooseTextColor;
    private int itemChooseTextSize;
    /**
     * 0 means left, 1 means center and 2 means right, each vertically centered; see the switch in
     * initView.
     */
    private int itemChooseGravity;

    //显示
    private boolean arrowRightShow;
    private boolean bottomLineShow;

    //分割线
    private int dividerMargin;
    private int dividerHeight;
    private int dividerColor;

    private int iconResourceId; //设置右边的图片资源
    /**
     * Besides setIconClicklistener, the runnable posted in initView also applies this to
     * llContainer.
     */
    private View.OnClickListener iconClicklistener; //整个Item的点击事件


    /**
     * Attributes are read through their R.styleable.ChooseItemView_* indexes. Heights, margins,
     * padding and sizes use getInt, so layouts give plain numbers: dp for lengths, sp for text
     * size.
     */
    public ChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes must all be read before initView, because initView copies the fields into
        // the child views only once.
        super(context, attrs, defStyleAttr);
        this.context = context;
        //使用混合属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChooseItemView);
        //获取item高度
        itemHeight = typedArray.getInt(R.styleable.ChooseItemView_itemHeight,DEFAULT_ITEM_HEIGHT);
        //名字
        itemNameText = typedArray.getString(R.styleable.ChooseItemView_nameText);
        itemNameTextPaddingLeft = typedArray.getInt(R.styleable.ChooseItemView_nameTextPaddingLeft,DEFAULT_LEFT_PADDING_LEFT);
        itemNameTextColor = typedArray.getColor(R.styleable.ChooseItemView_nameTextColor,ContextCompat.getColor(context,R.color.main_text));
        itemNameTextSize = typedArray.getInt(R.styleable.ChooseItemView_nameTextSize,DEFAULT_TEXT_SIZE);
        //选择
        itemChooseText = typedArray.getString(R.styleable.ChooseItemView_chooseText);
        itemChooseTextColor = typedArray.getColor(R.styleable.ChooseItemView_chooseTextColor,getResources().getColor(android.R.color.black));
        itemChooseTextSize = typedArray.getInt(R.styleable.ChooseItemView_chooseTextSize,DEFAULT_TEXT_SIZE);
        // Any value other than 0, 1 or 2 matches no case in initView, so the gravity from the
        // layout file stays.
        itemChooseGravity = typedArray.getInt(R.styleable.ChooseItemView_chooseGravity,0);
        //边框
        arrowRightShow = typedArray.getBoolean(R.styleable.ChooseItemView_rightArrowShow,false);
        bottomLineShow = typedArray.getBoolean(R.styleable.ChooseItemView_bottomLineShow,true);
        dividerMargin = typedArray.getInt(R.styleable.ChooseItemView_dividerMargin,DEFAULT_MARGIN);
        dividerHeight = typedArray.getInt(R.styleable.ChooseItemView_dividerHeight,DEFAULT_DIVIDER_HEIGHT);
        dividerColor = typedArray.getColor(R.styleable.ChooseItemView_dividerColor,ContextCompat.getColor(context,R.color.divide));
        //回收
        typedArray.recycle();
        //初始化布局
        initView();
    }

    public ChooseItemView(Context context){
        // With null attrs, obtainStyledAttributes yields only the defaults, so the row is 45 dp
        // high and its name is empty.
        this(context,null);
    }

    public ChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // attachToRoot is true, so the returned view is this RelativeLayout and the children are
        // looked up through it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_item,this,true);
        llContainer = (LinearLayout) view.findViewById(R.id.rl_choose_item_container);
        TextView tvItemName = (TextView) view.findViewById(R.id.tv_choose_item_name);
        tvItemChoose = (TextView) view.findViewById(R.id.tv_choose_item_choose);
        View divider = view.findViewById(R.id.view_choose_item_divider_line);

        //设置名称
        tvItemName.setText(itemNameText);
        tvItemName.setTextColor(itemNameTextColor);
        // The size is applied as sp, so a nameTextSize of 12 scales with the user's font setting.
        tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP,itemNameTextSize);
        // Only the left padding is set; dip2px turns the 10 dp default into 20 px at density 2.0.
        tvItemName.setPadding(dip2px(context,itemNameTextPaddingLeft),0,0,0);

        //设置右边选择项内容内容
        tvItemChoose.setText(itemChooseText);
        tvItemChoose.setTextColor(itemChooseTextColor);
        tvItemChoose.setTextSize(TypedValue.COMPLEX_UNIT_SP,itemChooseTextSize);
        tvItemChoose.setPadding(dip2px(context,itemNameTextPaddingLeft),0,0,0);

        switch (itemChooseGravity){
            case 0:
                tvItemChoose.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                tvItemChoose.setGravity(Gravity.CENTER);
                break;
            case 2:
                tvItemChoose.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }

        //设置分割线
        LayoutParams params = (LayoutParams) divider.getLayoutParams();
        // Equal left and right margins inset the divider; the default of 0 lets it span the full
        // width.
        params.setMargins(dip2px(context,dividerMargin), 0,
                dip2px(context,dividerMargin), 0);
        params.height = dip2px(context,dividerHeight);
        params.width = LayoutParams.MATCH_PARENT;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(dividerColor);

        // GONE takes no space, unlike INVISIBLE; the container height below is computed from
        // dividerHeight whether or not the divider shows.
        if(bottomLineShow){
            divider.setVisibility(VISIBLE);
        }else{
            divider.setVisibility(GONE);
        }

        //设置Item的高度
        LayoutParams containerParams = (LayoutParams) llContainer.getLayoutParams();
        containerParams.height = dip2px(context,itemHeight-dividerHeight);
        llContainer.setLayoutParams(containerParams);

        //布局完成后给容器设置点击监听
        this.post(new Runnable() {
            @Override
            public void run() {
                if(iconClicklistener != null){
                    llContainer.setOnClickListener(iconClicklistener);
                }
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still measures the children; only the row's own measured size is replaced
        // afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取正常的宽
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //重新设置高，宽不变
        setMeasuredDimension(width, dip2px(context, itemHeight));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 45 dp at density 1.5 gives 67.5
     * + 0.5 = 68 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px with the same rounding: 90 px at density 2.0 gives 45 dp.
     */
    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



    //对外提供Item的点击监听
    public void setIconClicklistener(View.OnClickListener clicklistener) {
        // Sets the listener on the container right away, so it needs llContainer from
        // construction; the runnable posted in initView may set the same listener again.
        this.iconClicklistener = clicklistener;
        llContainer.setOnClickListener(clicklistener);
    }

    public String getItemNameText() {
        return itemNameText;
    }

    public void setItemNameText(String itemNameText) {
        this.itemNameText = itemNameText;
    }

    public int getItemNameTextColor() {
        return itemNameTextColor;
    }

    public void setItemNameTextColor(int itemNameTextColor) {
        this.itemNameTextColor = itemNameTextColor;
    }

    public float getItemNameTextSize() {
        return itemNameTextSize;
    }

    public void setItemNameTextSize(int itemNameTextSize) {
        this.itemNameTextSize = itemNameTextSize;
    }

    public String getItemChooseText() {
        return itemChooseText;
    }

    /**
     * Updates both the stored value and the shown text; null shows an empty label.
     */
    public void setItemChooseText(String itemChooseText) {
        this.itemChooseText = itemChooseText;
        tvItemChoose.setText(itemChooseText);
    }

    /**
     * The stored value stays the raw input. For example, ("", "Select") shows Select, while
     * getItemChooseText returns "". TextUtils.isEmpty treats null the same as "".
     */
    public void setItemChooseText(String itemChooseText,String chooseTextIfEmpty) {
        this.itemChooseText = itemChooseText;
        if (TextUtils.isEmpty(itemChooseText)){
            tvItemChoose.setText(chooseTextIfEmpty);
        }else {
            tvItemChoose.setText(itemChooseText);
        }
    }

    public int getItemChooseTextColor() {
        return itemChooseTextColor;
    }

    public void setItemChooseTextColor(int itemChooseTextColor) {
        this.itemChooseTextColor = itemChooseTextColor;
    }

    public float getItemChooseTextSize() {
        return itemChooseTextSize;
    }

    public void setItemChooseTextSize(int itemChooseTextSize) {
        this.itemChooseTextSize = itemChooseTextSize;
    }

    public int getItemChooseGravity() {
        return itemChooseGravity;
    }

    public void setItemChooseGravity(int itemChooseGravity) {
        this.itemChooseGravity = itemChooseGravity;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public float getDividerMargin() {
        return dividerMargin;
    }

    public void setDividerMargin(int dividerMargin) {
        this.dividerMargin = dividerMargin;
    }

    public float getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    public float getItemNameTextPaddingLeft() {
        return itemNameTextPaddingLeft;
    }
}
