/*
 * Shows house listings, each a HomeHouseListBean.DataBean.HouseBean, as rows. Each row has a cover
 * image, a composed name line, a layout line, optional orientation and decoration labels, and a
 * price. The datas list and context are inherited from BaseRecyclerViewAdapter, and
 * _onBindViewHolder fills one row from datas at realPosition. Taps are passed, with their position
 * and bean, to the ItemOnclickListener set through setItemOnclickListener.
 */
package com.renlelin.rentalhouse.home.adapter;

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
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;

/**
 * 房源列表
 */
public class HouseAllAdapter extends BaseRecyclerViewAdapter<HomeHouseListBean.DataBean.HouseBean, HouseAllAdapter.HouseAllViewHolder> {

    /**
     * Built once in the constructor and applied to every cover load. The same default background
     * serves as placeholder and error image, decoded resources are disk-cached, and
     * GlideRoundTransform is constructed with 10.
     */
    private RequestOptions options;
    /**
     * Null until setItemOnclickListener is called; taps before then are ignored.
     */
    private ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean> itemOnclickListener;

    public HouseAllAdapter(Context context) {
        super(context);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    public void setItemOnclickListener(ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public HouseAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseAllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_house_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(HouseAllViewHolder holder, int realPosition) {
        HomeHouseListBean.DataBean.HouseBean houseBean = datas.get(realPosition);
        Glide.with(context).load(datas.get(realPosition).getCover_image()).apply(options).into(holder.ivImage);
        // Parts are joined with hyphens, so city A, district B and name C give "A-B-C". A null
        // part appears as the text null.
        holder.tvHouseName.setText(houseBean.getCity_name() + "-" + houseBean.getDistrict_name() + "-" + houseBean.getName());
        // Room type T, area 80 and street S give "T-80/S".
        holder.tvHouseSetting.setText(houseBean.getRoom_type() + "-" + houseBean.getArea() + "/" + houseBean.getStreet());
        holder.tvHouseType.setText(houseBean.getType());
        // Each optional label sets its visibility in both branches because holders are recycled.
        // Without the GONE branch, a row could keep the previous house's label.
        if (!TextUtils.isEmpty(houseBean.getRoom_face())) {
            holder.tvRoomFace.setVisibility(View.VISIBLE);
            holder.tvRoomFace.setText("朝" + houseBean.getRoom_face());
        } else {
            holder.tvRoomFace.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(houseBean.getDecoration_type())) {
            holder.decorationType.setVisibility(View.VISIBLE);
            holder.decorationType.setText(houseBean.getDecoration_type());
        } else {
            holder.decorationType.setVisibility(View.GONE);
        }
        // Only the exact string "0" counts as a negotiable price: it shows 价格面议 and hides
        // tvDescribe and tvSign. A value such as "0.00" is shown as a normal price with both views
        // visible.
        if ("0".equals(houseBean.getPrice())) {
            holder.tvHousePrice.setText("价格面议");
            holder.tvDescribe.setVisibility(View.GONE);
            holder.tvSign.setVisibility(View.GONE);
        } else {
            holder.tvHousePrice.setText(houseBean.getPrice());
            holder.tvDescribe.setVisibility(View.VISIBLE);
            holder.tvSign.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclickListener != null) {
                    // Reads the holder's position at tap time, so the listener receives the item
                    // the row shows when tapped, not the one from an earlier bind.
                    itemOnclickListener.itemOnclick(holder.getLayoutPosition(), datas.get(holder.getLayoutPosition()));
                }
            }
        });
    }

    public class HouseAllViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvHouseName, tvHouseSetting, tvHouseType, tvHousePrice, tvRoomFace, decorationType;
        private TextView tvDescribe, tvSign;

        public HouseAllViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_house_resource_image);
            tvRoomFace = (TextView) itemView.findViewById(R.id.tv_room_face);
            decorationType = (TextView) itemView.findViewById(R.id.tv_decoration_type);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_resource_name);
            tvHouseSetting = (TextView) itemView.findViewById(R.id.tv_house_resource_setting);
            tvHouseType = (TextView) itemView.findViewById(R.id.tv_house_resource_type);
            tvHousePrice = (TextView) itemView.findViewById(R.id.tv_house_resource_price);
            tvDescribe = itemView.findViewById(R.id.tvDescribe);
            tvSign = itemView.findViewById(R.id.tvSign);
        }
    }
}
