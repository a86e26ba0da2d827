/*
 * Shows message rows with a date, title and content, plus a details label when the message carries
 * a URL, and opens that URL in MyWebViewActivity on tap. The type fixed at construction picks
 * which content extra the web screen receives, and values other than 0 or 1 make taps do nothing.
 * Rows are inflated from the item_bill_service layout and filled from the inherited datas list.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.bean.MessageListBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

public class MessageAdapter extends BaseRecyclerViewAdapter<MessageListBean.DataBean.MsgBean, MessageAdapter.MessageViewHolder> {

    private RequestOptions options;
    private int type;

    public MessageAdapter(Context context, int type) {
        super(context);
        this.options=new RequestOptions().placeholder(R.drawable.ic_house_list_default_bg).error(R.drawable.ic_house_list_default_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(context, 10));
        // type is read only inside the click handler, so it decides what a tap does but not how
        // rows look.
        this.type = type;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill_service,parent,false));
    }

    @Override
    protected void _onBindViewHolder(MessageViewHolder holder, final int realPosition) {
        holder.tvDate.setText(datas.get(realPosition).getDate());
        holder.tvTitle.setText(datas.get(realPosition).getTitle());
        holder.tvContent.setText(datas.get(realPosition).getContent());
        // The details label appears only for rows with a URL and is cleared otherwise, so a
        // recycled row never shows a stale label.
        if (!TextUtils.isEmpty(datas.get(realPosition).getUrl())){
            holder.tvCheckedDetails.setText("查看详情");
        }else {
            holder.tvCheckedDetails.setText("");
        }
        // The handler uses realPosition captured at bind time to find the row's message.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two branches differ only in the content extra; in both, a row with no URL
                // ignores taps, matching the missing details label.
                if (type == 0){
                    // 跳转H5支付界面
                    if (!TextUtils.isEmpty(datas.get(realPosition).getUrl())){
                        Intent payForIntent = new Intent(context, MyWebViewActivity.class);
                        payForIntent.putExtra("url", datas.get(realPosition).getUrl());
                        payForIntent.putExtra("title", "");
                        payForIntent.putExtra("content", "支付房租");
                        // Starts through AppUtils.checkAndStart instead of calling startActivity
                        // directly.
                        AppUtils.checkAndStart(payForIntent,context);
                    }
                }else if (1 == type){
                  // 跳转H5查看详情界面
                    if (!TextUtils.isEmpty(datas.get(realPosition).getUrl())){
                        Intent payCostForIntent = new Intent(context, MyWebViewActivity.class);
                        payCostForIntent.putExtra("url", datas.get(realPosition).getUrl());
                        payCostForIntent.putExtra("title", "");
                        payCostForIntent.putExtra("content", "租约管理");
                        AppUtils.checkAndStart(payCostForIntent,context);
                    }

                }
            }
        });
    }
    /**
     * Caches the four text views of a row once, when it is inflated.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvCheckedDetails;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvCheckedDetails = (TextView) itemView.findViewById(R.id.tvCheckedDetails);
        }
    }
}
