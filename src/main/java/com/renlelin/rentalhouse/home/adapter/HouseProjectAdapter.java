/*
 * Shows community projects in a RecyclerView built on BaseRecyclerViewAdapter, which supplies
 * context and the datas list and calls the _onBindViewHolder hook. Each row loads a rounded cover
 * image with shared Glide options and shows the name and street. Tapping a row opens
 * HouseProjectDetailActivity with that item's id and coordinates.
 */
package com.renlelin.rentalhouse.home.adapter;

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
import com.renlelin.rentalhouse.home.activity.HouseProjectDetailActivity;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

public class HouseProjectAdapter extends BaseRecyclerViewAdapter<HouseProjectListBean.DataBean.CommunityBean, HouseProjectAdapter.HouseProjectViewHolder> {
    /**
     * Built once in the constructor and reused for every row load. The default background serves
     * as both placeholder and error image, and RESOURCE caches the transformed result on disk.
     */
    private final RequestOptions options;

    public HouseProjectAdapter(Context context) {
        super(context);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    @Override
    public HouseProjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HouseProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_project_show_list, viewGroup, false));
    }

    @Override
    protected void _onBindViewHolder(final HouseProjectViewHolder holder, int position) {
        // Glide loads the image asynchronously into ivImage, showing the placeholder until it
        // arrives.
        Glide.with(context).load(datas.get(position).getCover_image()).apply(options).into(holder.ivImage);
        holder.tvName.setText(datas.get(position).getName());
        holder.tvAddress.setText(datas.get(position).getStreet());
        // A new listener is set on each bind, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HouseProjectDetailActivity.class);
                // The item is looked up by holder.getLayoutPosition() at click time, so the click
                // uses the row's current position rather than the one captured during binding.
                intent.putExtra("projectId",datas.get(holder.getLayoutPosition()).getId());
                intent.putExtra("latitude",datas.get(holder.getLayoutPosition()).getLat());
                intent.putExtra("longitude",datas.get(holder.getLayoutPosition()).getLng());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the three views once per inflated row so binding does not repeat findViewById.
     */
    public class HouseProjectViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvAddress;
        private ImageView ivImage;

        public HouseProjectViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.iv_project_list_name);
            tvAddress = itemView.findViewById(R.id.iv_project_list_address);
            ivImage = itemView.findViewById(R.id.iv_project_list_image);


        }
    }
}
