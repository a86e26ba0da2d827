/*
 * Shows lease rows with a cover image, name, address and a status name, and opens
 * RentFinishedDetailActivity for the tapped lease. Rows come from the inherited datas list and are
 * filled in _onBindViewHolder. All covers go through one shared set of rounded Glide options built
 * in the constructor.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.home.bean.RentListBean;
import com.renlelin.rentalhouse.mine.activity.RentFinishedDetailActivity;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

public class RentHouseAdapter extends BaseRecyclerViewAdapter<RentListBean.DataBean.LeaseBean, RentHouseAdapter.RentHouseViewHolder> {


    private RequestOptions options;
    private int type;

    public RentHouseAdapter(Context context, int type) {
        super(context);
        // The default house image is both placeholder and error image, and the bitmap is rounded
        // by GlideRoundTransform with 10.
        this.options = new RequestOptions().placeholder(R.drawable.ic_house_list_default_bg).error(R.drawable.ic_house_list_default_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(context, 10));
        this.type = type;
    }


    @Override
    public RentHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RentHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rent_house_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(RentHouseViewHolder holder, final int realPosition) {
        // A null or failing cover URL falls back to the error image, so recycled rows never keep
        // another lease's cover.
        Glide.with(context).load(datas.get(realPosition).getCover_image_url()).apply(options).into(holder.ivImage);
        holder.tvName.setText(datas.get(realPosition).getName());
        holder.tvAddress.setText(datas.get(realPosition).getAddress());
        // The status text comes ready-made from the bean; no state code is mapped to text here.
        holder.tvStatus.setText(datas.get(realPosition).getStatus_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent rentForIntent = new Intent(context, RentFinishedDetailActivity.class);
                // The index comes from the row's layout position at click time, and only the lease
                // id goes under the "id" extra, not the whole bean.
                rentForIntent.putExtra("id", datas.get(holder.getLayoutPosition()).getId());
                context.startActivity(rentForIntent);
            }
        });
    }

    public class RentHouseViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvAddress;
        private ImageView ivImage;
        private LinearLayout llRent;
        private TextView tvStatus;

        /**
         * Looks up the row views once, when the row is inflated.
         */
        public RentHouseViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_house_resource_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_house_resource_address);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_house_resource_image);
            tvStatus=(TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
