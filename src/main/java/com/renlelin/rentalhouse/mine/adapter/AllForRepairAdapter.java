/*
 * Binds repair records to list rows. Each row shows a rounded thumbnail loaded through Glide, the
 * summary, status name, house name, send date and the repair type names joined by commas. Tapping
 * a row passes its current position and the record id, parsed as an int, to the registered
 * listener, if there is one.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renlelin.rentalhouse.mine.bean.ForRepairListBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部报修的列表
 */

public class AllForRepairAdapter extends BaseRecyclerViewAdapter<ForRepairListBean.DataBean.repairsInfo, AllForRepairAdapter.HouseSubscribeViewHolder> {
    private ItemOnclickListener<Integer> itemOnclickListener;

    /**
     * Shared by every row: one drawable serves as both placeholder and error image, the
     * transformed result is cached on disk, and GlideRoundTransform rounds corners with a value of
     * 10.
     */
    private RequestOptions options;

    /**
     * Scratch list reused across binds to build the type text; it is cleared at the start of each
     * bind so one row's types never leak into the next.
     */
    private List<String> typeName = new ArrayList<>();

    public AllForRepairAdapter(Context context) {
        super(context);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    public void setItemOnclickListener(ItemOnclickListener<Integer> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public HouseSubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseSubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_repair_house_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(HouseSubscribeViewHolder holder, int position) {
        ForRepairListBean.DataBean.repairsInfo bean = datas.get(position);
        Glide.with(context).load(bean.getImage_url()).apply(options).into(holder.ivHouseImage);
        holder.tvTitle.setText(bean.getHouse_summary());
        holder.tvRepairStatus.setText(bean.getStatus_name());
        holder.tvHouseName.setText(bean.getName());
        // A null or empty send_at clears the date. A value that is not numeric makes Long.parseLong
        // throw.
        if (!TextUtils.isEmpty(bean.getSend_at())) {
            holder.tvDate.setText(AppUtils.formatOnlyDay1000(Long.parseLong(bean.getSend_at())));  //后台是返回秒!!!
        } else {
            holder.tvDate.setText("");
        }
        typeName.clear();
        for (int i = 0; i < bean.getType_name().size(); i++) {
            ForRepairListBean.DataBean.repairsInfo.typeNameInfo typeNameInfo = bean.getType_name().get(i);
            typeName.add(typeNameInfo.getName());
        }
        // Two types named "Water" and "Door" give "Water, Door"; an empty type list gives an empty
        // string.
        holder.tvType.setText(TextUtils.join(", ", typeName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read when the tap happens rather than captured at bind time, so
                // after rows are inserted or removed the click still maps to the row now shown.
                int layoutPosition = holder.getLayoutPosition();
                String id = datas.get(layoutPosition).getId();
                if (itemOnclickListener != null) {
                    // The id string goes through Integer.parseInt, so a non-numeric id throws
                    // NumberFormatException; with no listener set the tap does nothing.
                    itemOnclickListener.itemOnclick(layoutPosition, Integer.parseInt(id));
                }
            }
        });

    }

    public void notifyItem(int position) {

    }

    /**
     * Looks up each row view once at creation so binds can set content without repeated
     * findViewById calls.
     */
    public class HouseSubscribeViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHouseImage;
        private TextView tvTitle;
        private TextView tvHouseName;
        private TextView tvDate;
        private TextView tvType;
        private TextView tvRepairStatus;

        public HouseSubscribeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRepairStatus = itemView.findViewById(R.id.tvRepairStatus);
            ivHouseImage = itemView.findViewById(R.id.iv_house_resource_image);
            tvHouseName = itemView.findViewById(R.id.tv_house_resource_name);
            tvDate = itemView.findViewById(R.id.tv_house_resource_date);
            tvType = itemView.findViewById(R.id.tv_house_resource_type);
        }
    }
}
