/*
 * Supplies rows for an AdapterView from a caller-owned list of community beans. Each getView
 * inflates a fresh row and fills in the image, name and address. It shows price text built from
 * the min and max prices, or hides it when both are zero. Tapping the row opens
 * HouseProjectDetailActivity with the item's id and coordinates. The list is read directly each
 * time and never modified here.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.HouseProjectDetailActivity;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

import java.util.List;

public class HouseProjectMapShowAdapter extends BaseAdapter {
    /**
     * Shared image options built once: default background as placeholder and error, RESOURCE disk
     * caching, and rounded corners.
     */
    private final RequestOptions options;
    Context context;
    /**
     * Held by reference, so getCount and getView reflect the caller's list as it is when they run.
     */
    List<HouseProjectListBean.DataBean.CommunityBean> data;

    public HouseProjectMapShowAdapter(Context context, List<HouseProjectListBean.DataBean.CommunityBean> data) {
        this.context = context;
        this.data = data;
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id, so ids are not stable if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call, so each row starts from the layout defaults and no
        // earlier item's price text carries over. With a null root, the root's XML layout params
        // are not applied during inflation.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_house_project_show_map_list, null);
        TextView tvName = itemView.findViewById(R.id.tv_project_list_name);
        TextView tvPrice = itemView.findViewById(R.id.tv_project_list_price);
        TextView tvAddress = itemView.findViewById(R.id.tv_project_list_address);
        ImageView ivImage = itemView.findViewById(R.id.iv_project_list_image);
        LinearLayout llProjectShow = itemView.findViewById(R.id.llProjectShow);


        Glide.with(context).load(data.get(position).getCover_image_url()).apply(options).into(ivImage);
        tvName.setText(data.get(position).getName());
        tvAddress.setText(data.get(position).getAddress());
        // The four checks are mutually exclusive, so exactly one runs. Example: min 0 and max 300
        // gives "¥300", min 200 and max 0 gives "¥200", and min 200 and max 300 gives "¥200-300".
        if (data.get(position).getMin_price() == 0 && data.get(position).getMax_price() != 0) {
            tvPrice.setText("¥" + data.get(position).getMax_price());
        }
        if (data.get(position).getMin_price() != 0 && data.get(position).getMax_price() == 0) {
            tvPrice.setText("¥" + data.get(position).getMin_price());
        }
        if (data.get(position).getMin_price() != 0 && data.get(position).getMax_price() != 0) {
            tvPrice.setText("¥" + data.get(position).getMin_price()+"-"+data.get(position).getMax_price());
        }
        // When both prices are zero no text was set above, and the price view is hidden entirely.
        if (data.get(position).getMin_price() == 0 && data.get(position).getMax_price() == 0) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
        }
        // The click listener is set on llProjectShow rather than on the whole row, so only that
        // area reacts to taps.
        llProjectShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseProjectDetailActivity.class);
                // Reads data at click time using the position captured when the row was built.
                intent.putExtra("projectId", data.get(position).getId());
                intent.putExtra("latitude", data.get(position).getLat());
                intent.putExtra("longitude", data.get(position).getLng());
                context.startActivity(intent);

            }
        });

        return itemView;
    }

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
