/*
 * Binds house listings to rows of a RecyclerView that may begin with one header view. When a
 * header is set, position 0 gets the header type and its holder just wraps that view. Every other
 * position inflates item_home_house_list and is filled from datas by _onBindViewHolder, which
 * loads the cover through Glide with the shared options and shows or hides the price, facing and
 * decoration labels. A listener set through setItemOnclickListener receives the tapped row's
 * position and house item; with none set, taps do nothing.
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
 * 用于房源列表
 */
public class HomeHouseAdapter extends BaseRecyclerViewAdapter<HomeHouseListBean.DataBean.HouseBean, HomeHouseAdapter.HomeHouseViewHolder> {
    /**
     * Optional, and read on each click rather than at bind time, so it may be set or replaced
     * after rows are already bound.
     */
    private ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean> itemOnclickListener;
    /**
     * Built once in the constructor and shared by every cover load, so all rows use the same
     * placeholder, error image, disk cache policy and transform.
     */
    private RequestOptions options;


    public HomeHouseAdapter(Context context, View headView) {
        super(context, headView);
        // The placeholder and the error image are the same drawable, so a row looks the same while
        // loading and after a failed load; DiskCacheStrategy.RESOURCE caches the decoded,
        // transformed image; GlideRoundTransform is built with the context and 10.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));

    }

    public void setItemOnclickListener(ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    /**
     * Always reports the adapter as not empty, whatever datas holds.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * With headView set, position 0 is the header and positions 1 onward are house rows; without
     * it, every position is a house row. Example: a header plus 3 houses gives the types head,
     * image, image, image.
     */
    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_IMAGE;
    }


    @Override
    public HomeHouseAdapter.HomeHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps headView itself instead of inflating a layout.
        if (viewType == TYPE_HEAD) {
            return new HomeHouseViewHolder(headView);
        }
        return new HomeHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_house_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(HomeHouseAdapter.HomeHouseViewHolder holder, final int realPosition) {
        HomeHouseListBean.DataBean.HouseBean houseBean = datas.get(realPosition);
        // Glide ties the request to the ImageView, so when a holder is recycled, its earlier cover
        // load is replaced by this one.
        Glide.with(context).load(datas.get(realPosition).getCover_image()).apply(options).into(holder.ivImage);
        // The title joins city, district and name with hyphens, e.g. city A, district B, name C
        // gives "A-B-C"; the setting line below is room type, hyphen, area, slash, street.
        holder.tvHouseName.setText(houseBean.getCity_name() + "-" + houseBean.getDistrict_name() + "-" + houseBean.getName());
        holder.tvHouseSetting.setText(houseBean.getRoom_type() + "-" + houseBean.getArea() + "/" + houseBean.getStreet());
        holder.tvHouseType.setText(houseBean.getType());
        //价格面议
        if ("0".equals(houseBean.getPrice())) {
            // A price string of exactly "0" shows the negotiable text and hides the per-area and
            // currency labels; any other value, e.g. "3500", is shown as it is with both labels.
            // Each branch sets visibility both ways because a recycled holder keeps the state of
            // the row it showed before.
            holder.tvHousePrice.setText("价格面议");
            holder.tvDescribe.setVisibility(View.GONE);
            holder.tvSign.setVisibility(View.GONE);
        } else {
            holder.tvHousePrice.setText(houseBean.getPrice());
            holder.tvDescribe.setVisibility(View.VISIBLE);
            holder.tvSign.setVisibility(View.VISIBLE);
        }
        //有朝向时显示，否则隐藏
        if (!TextUtils.isEmpty(houseBean.getRoom_face())) {
            holder.tvRoomFace.setVisibility(View.VISIBLE);
            // A facing of 南, for example, is shown as 朝南.
            holder.tvRoomFace.setText("朝" + houseBean.getRoom_face());
        } else {
            holder.tvRoomFace.setVisibility(View.GONE);
        }
        //有装修类型时显示，否则隐藏
        if (!TextUtils.isEmpty(houseBean.getDecoration_type())) {
            holder.decorationType.setVisibility(View.VISIBLE);
            holder.decorationType.setText(houseBean.getDecoration_type());
        } else {
            holder.decorationType.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. It finds the position through
        // getRealPosition(holder) at click time rather than using realPosition, so it reports the
        // holder's current row if items have moved since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclickListener != null) {
                    itemOnclickListener.itemOnclick(getRealPosition(holder), datas.get(getRealPosition(holder)));
                }
            }
        });
    }

    /**
     * An inner class, so its constructor can compare the view against the adapter's headView.
     */
    public class HomeHouseViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;//房源图片
        private TextView tvRoomFace;//房源朝向
        private TextView decorationType;//装修类型
        private TextView tvHouseName;//房源标题
        private TextView tvHouseSetting;//房源基本信息 户型 面积 街道
        private TextView tvHouseType;//房源类型
        private TextView tvHousePrice;//房源价格
        private TextView tvDescribe;//每平米
        private TextView tvSign;//元

        public HomeHouseViewHolder(View itemView) {
            super(itemView);
            // The header view is not looked up for these ids, so its holder leaves every field
            // null; views are found only for house rows.
            if (itemView == headView) return;
            ivImage = (ImageView) itemView.findViewById(R.id.iv_house_resource_image);
            tvRoomFace = (TextView) itemView.findViewById(R.id.tv_room_face);
            decorationType = (TextView) itemView.findViewById(R.id.tv_decoration_type);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_resource_name);
            tvHouseSetting = (TextView) itemView.findViewById(R.id.tv_house_resource_setting);
            tvHouseType = (TextView) itemView.findViewById(R.id.tv_house_resource_type);
            tvHousePrice = (TextView) itemView.findViewById(R.id.tv_house_resource_price);
            tvDescribe = (TextView) itemView.findViewById(R.id.tvDescribe);
            tvSign = (TextView) itemView.findViewById(R.id.tvSign);
        }
    }
}
