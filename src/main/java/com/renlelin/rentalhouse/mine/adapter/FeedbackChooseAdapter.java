/*
 * Tag adapter for the feedback matters shown in a FlowLayout; each FeedBackItemBean becomes a
 * TextView showing its name.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.bean.FeedBackItemBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 反馈事项的标签
 */
public class FeedbackChooseAdapter extends TagAdapter<FeedBackItemBean> {

    private LayoutInflater inflater;

    public FeedbackChooseAdapter(List<FeedBackItemBean> datas, Context context) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, FeedBackItemBean bean) {
        // The cast requires the root of item_tfl_tv to be a TextView; inflating against parent
        // without attaching gives it the FlowLayout's layout params.
        TextView tv = (TextView) inflater.inflate(R.layout.item_tfl_tv, parent, false);
        tv.setText(bean.getName());
        return tv;
    }
}
