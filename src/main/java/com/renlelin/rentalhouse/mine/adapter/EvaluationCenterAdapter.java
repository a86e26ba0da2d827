/*
 * Lists evaluation topics, each with an icon and a title, from the base adapter's datas list.
 * Icons load through Glide with shared options: rounded corners of radius 10, the default house
 * image as placeholder and error image, and disk caching of the transformed resource. Tapping a
 * row opens AboutEvaluationActivity and passes it the item's id and title.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.activity.AboutEvaluationActivity;
import com.renlelin.rentalhouse.mine.bean.EvaluationListBean;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

public class EvaluationCenterAdapter extends BaseRecyclerViewAdapter<EvaluationListBean.DataBean
        .ConsultationsInfo, EvaluationCenterAdapter.MessageViewHolder> {

    private RequestOptions options;
    private int type;

    public EvaluationCenterAdapter(Context context) {
        super(context);
        // The options are built once and reused on every bind. RESOURCE disk caching stores the
        // decoded, transformed image, so the rounded version is reused.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
        this.type = type;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_about_evaluation_center, parent, false));
    }

    @Override
    protected void _onBindViewHolder(MessageViewHolder holder, int realPosition) {
        // Loading into the same ImageView replaces any earlier request for that view, so a
        // recycled row cannot show the previous item's icon once loading finishes.
        Glide.with(context)
                .load(datas.get(realPosition).getIcon())
                .apply(options)
                .into(holder.ivIcon);
        holder.tvContent.setText(datas.get(realPosition).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rentForIntent = new Intent(context, AboutEvaluationActivity.class);
                // Id and title are read at click time from the holder's current layout position,
                // so both extras come from the same row.
                rentForIntent.putExtra("id", datas.get(holder.getLayoutPosition()).getId());
                rentForIntent.putExtra("title", datas.get(holder.getLayoutPosition()).getTitle());
                context.startActivity(rentForIntent);
            }
        });
    }


    /**
     * Caches the icon and title views of item_about_evaluation_center.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivIcon;

        public MessageViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
