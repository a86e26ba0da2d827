package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.view.SpannableClickable;

/**
 *
 * Function: 动态显示"展开"、“收起”
 */

public class ExpandTextUtil {
    /**
     * One shared instance serves every caller. It keeps the application context of the first
     * getInstance call, not the caller's, and no TextView once a text is shown, so no screen is
     * held after it closes.
     */
    public static ExpandTextUtil expandTextUtil = null;
    private SpannableStringBuilder builderKai;
    private SpannableStringBuilder builderShow;
    private Context context;
    private TextView textView;
    private CircleMovementMethod circleMovementMethod;
    private String content;
    private int count;
    /**
     * Starts false, and formatText(tv, text, count) resets it, so each new text first shows
     * collapsed.
     */
    private boolean isExpand;

    private static String Expand = "展开";
    private static String Shrink = "\t收起";



    //单例模式
    public static ExpandTextUtil getInstance(Context context) {
        if (expandTextUtil == null) {
            synchronized (ExpandTextUtil.class) {
                if (expandTextUtil == null) {
                    expandTextUtil = new ExpandTextUtil(context.getApplicationContext());
                }
            }
        }
        return expandTextUtil;
    }

    public ExpandTextUtil(Context context) {
        this.context = context;
        builderKai = new SpannableStringBuilder();
        builderShow = new SpannableStringBuilder();
        circleMovementMethod = new CircleMovementMethod(context);
    }

    /**
     * 格式化文本
     *
     * @param text  TExtView控件文本内容
     * @param count 分割数值
     */
    public void formatText(TextView tv, String text, int count) {
        // Empty or null text leaves the TextView untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.textView = tv;
        this.content = text;
        this.count = count;
        this.isExpand = false;
        formatText();
    }

    private void formatText() {
        // Example: a 10-char content with count 4 shows the first 4 chars plus "展开". count must be
        // 0 or more or substring throws.
        if (content.length() > count) {                        //当文字大于规定长度时
            if (!isExpand) {                                   //如果进来时默认是是隐藏版
                builderKai.clear();
                builderKai.append(content.substring(0, count));                   //拼接字符串
                builderKai.append(setClickableSpan(Expand, 1));
                textView.setText(builderKai);                    //设置给动态展开控件
            } else {
                builderShow.clear();
                builderShow.append(content);
                builderShow.append(setClickableSpan(Shrink, 2));//拼接收起
                textView.setText(builderShow);
            }
        } else {
            textView.setText(content);
        }
        textView.setMovementMethod(circleMovementMethod);      //解决Text点击事件和SpannableClickable冲突，导致不可点
        textView = null;
    }

    //--------------用于点击后的回调-------
    private SpannableString setClickableSpan(String textStr, final int id) {
        final String spanContent = content;
        final int spanCount = count;
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new SpannableClickable(context) {
            @Override
            public void onClick(View widget) {
                // Id 1 expands, 2 collapses; the re-render uses the tapped view and the content
                // that built this span, not the ones passed last.
                textView = (TextView) widget;
                content = spanContent;
                count = spanCount;
                switch (id) {
                    case 1:
                        isExpand = true;
                        break;
                    case 2:
                        isExpand = false;
                        break;
                }
                formatText();
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }
}
