/*
 * Shows news items as rows of title, keywords and time, and reports row taps to an optional
 * listener. Each holder finds its three views once when it is created, and _onBindViewHolder fills
 * them for each position from the inherited datas list. The listener can be set at any time,
 * because the click handler reads the field only when a tap happens.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.home.bean.NewsListBean;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;

public class NewsRuleAdapter extends BaseRecyclerViewAdapter<NewsListBean.DataBean.NewsBean, NewsRuleAdapter.NewsRuleViewHolder> {

    /**
     * Null until setItemOnclickListener is called; taps are ignored while it is null.
     */
    private ItemOnclickListener<NewsListBean.DataBean.NewsBean> itemOnclickListener;

    public NewsRuleAdapter(Context context) {

        super(context);

    }


    public void setItemOnclickListener(ItemOnclickListener<NewsListBean.DataBean.NewsBean> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public NewsRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new NewsRuleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false));
    }

    public class NewsRuleViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvType;
        private TextView tvTime;

        public NewsRuleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_new_rule_title_list);
            tvType = (TextView) itemView.findViewById(R.id.tv_new_rule_type_list);
            tvTime = (TextView) itemView.findViewById(R.id.tv_new_rule_time_list);
        }

    }

    @Override
    protected void _onBindViewHolder(NewsRuleViewHolder holder, int position) {
        final NewsListBean.DataBean.NewsBean bean = datas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // The type column shows the item's keywords, not a separate type field.
        holder.tvType.setText(bean.getKeywords());
        holder.tvTime.setText(bean.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and item are looked up again through getRealPosition(holder) at tap time,
                // instead of reusing the position and bean captured while binding.
                if (itemOnclickListener != null) {
                    itemOnclickListener.itemOnclick(getRealPosition(holder), datas.get(getRealPosition(holder)));
                }
            }
        });

    }

}
