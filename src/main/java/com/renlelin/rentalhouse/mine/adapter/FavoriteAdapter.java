/*
 * Shows favourited houses and supports a multi-select edit mode for bulk removal. editFavorite
 * sets a mode flag that every bind reads to show the checkbox and shift the content row. Checkbox
 * clicks add or remove house ids in houseIds and tell the FavoriteActivity host to show or hide
 * its delete control. The host reads the selection with getHouseId, and after deleting it calls
 * favoriteCancel to drop the matching rows. The context must be a FavoriteActivity, because the
 * checkbox handler and editFavorite(false) cast it.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.bean.FavoriteBean;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏房源的adapter
 */
public class FavoriteAdapter extends
        BaseRecyclerViewAdapter<FavoriteBean.DataBean.CollectionBean, FavoriteAdapter
                .FavoriteViewHolder> {

    private RequestOptions options;
    /**
     * Read on every bind; change it only through editFavorite so that all rows are rebound.
     */
    private boolean edit;
    /**
     * Selected house ids, each held once. Checked state is restored from this list on bind, not
     * from the recycled checkbox.
     */
    private List<Integer> houseIds;

    public FavoriteAdapter(Context context) {
        super(context);
        houseIds = new ArrayList<>();
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_favorite_house_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(FavoriteViewHolder holder, final int realPosition) {
        if (edit) {
            holder.cbSelector.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A negative right margin of 50dp (converted to pixels) lets the full-width content
            // run past the right edge, shifting the row to make room for the visible checkbox.
            layoutParams.setMargins(0, 0, -ScreenUtil.dip2px(context, 50), 0);
            holder.llContent.setLayoutParams(layoutParams);
        } else {
            holder.cbSelector.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are reset explicitly because a recycled holder may still carry edit-mode
            // layout params.
            layoutParams.setMargins(0, 0, 0, 0);
            holder.llContent.setLayoutParams(layoutParams);
        }
        final FavoriteBean.DataBean.CollectionBean collectionBean = datas.get(realPosition);
        final FavoriteBean.DataBean.CollectionBean.HouseBean house = collectionBean.getHouse();
        // The checked state is recomputed on every bind; otherwise a recycled checkbox would keep
        // another row's tick.
        if (houseIds.contains(house.getId())) {
            holder.cbSelector.setChecked(true);
        } else {
            holder.cbSelector.setChecked(false);
        }
        Glide.with(context)
                .load(house.getCover_image())
                .apply(options)
                .into(holder.ivImage);
        holder.tvHouseName.setText(house.getCity_name() + "-" + house.getDistrict_name() +
                "-" + house.getName());
        holder.tvHouseSetting.setText(house.getRoom_type() + "-" + house.getArea() + "/" +
                house.getStreet());
        holder.tvHouseType.setText(house.getType());
        // Only the exact string "0" means a negotiable price: a fixed label replaces the number
        // and tvDescribe and tvSign are hidden. "0.00" would still show as a number.
        if ("0".equals(house.getPrice())) {
            holder.tvHousePrice.setText("价格面议");
            holder.tvDescribe.setVisibility(View.GONE);
            holder.tvSign.setVisibility(View.GONE);
        } else {
            holder.tvHousePrice.setText(house.getPrice());
            holder.tvDescribe.setVisibility(View.VISIBLE);
            holder.tvSign.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("id", house.getId());
                context.startActivity(intent);
            }
        });
        holder.cbSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                // The CheckBox toggles itself before the listener runs, so isChecked already
                // reports the new state.
                if (checkBox.isChecked()) {
                    // The contains check keeps each id in the list only once.
                    if (!houseIds.contains(datas.get(holder.getLayoutPosition()).getHouse().getId())) {
                        houseIds.add(datas.get(holder.getLayoutPosition()).getHouse()
                                .getId());
                    }
                    // Shows the host's delete control only if it is not already visible.
                    if (!((FavoriteActivity) context).tvDeleteIsShow()) {
                        ((FavoriteActivity) context).tvDeleteVisibility(View.VISIBLE);
                    }
                } else {
                    if (houseIds.contains(datas.get(holder.getLayoutPosition()).getHouse().getId())) {
                        // Integer.valueOf selects remove(Object) instead of remove(int index);
                        // with a plain int, id 7 would remove whatever sits at index 7.
                        houseIds.remove(Integer.valueOf(datas.get(holder.getLayoutPosition())
                                .getHouse().getId()));
                    }
                    // Hides the delete control once the last selection is cleared.
                    if (houseIds.size() <= 0) {
                        ((FavoriteActivity) context).tvDeleteVisibility(View.GONE);
                    }
                }
            }
        });
    }


    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbSelector;
        private LinearLayout llContent;
        private ImageView ivImage;
        private TextView tvHouseName;
        private TextView tvHouseSetting;
        private TextView tvHouseType;
        private TextView tvHousePrice;
        private TextView tvSign;
        private TextView tvDescribe;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            cbSelector = (CheckBox) itemView.findViewById(R.id.cb_favorite_delete);
            llContent = (LinearLayout)itemView.findViewById(R.id.ll_favorite_content);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_house_favorite_image);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_favorite_name);
            tvHouseSetting = (TextView) itemView.findViewById(R.id.tv_house_favorite_setting);
            tvHouseType = (TextView) itemView.findViewById(R.id.tv_house_favorite_type);
            tvHousePrice = (TextView) itemView.findViewById(R.id.tv_house_favorite_price);
            tvSign = (TextView)itemView.findViewById(R.id.tvSign);
            tvDescribe = (TextView)itemView.findViewById(R.id.tvDescribe);
        }
    }

    /**
     * 编辑收藏房源
     * @param edit 是否显示
     */
    public void editFavorite(boolean edit) {
        // Leaving edit mode clears the selection and hides the delete control; entering edit mode
        // keeps any existing selection.
        if (!edit) {
            houseIds.clear();
            ((FavoriteActivity) context).tvDeleteVisibility(View.GONE);
        }
        this.edit = edit;
        // Full refresh, so every visible row switches its checkbox and margins.
        notifyDataSetChanged();
    }

    /**
     * @return adapter 中是否有数据
     */
    public boolean hasData() {
        // Returns false for an empty list.
        return datas.size() != 0;
    }

    /**
     * @return 获取选中的id
     */
    public List<Integer> getHouseId() {
        // Returns the adapter's own list, so a caller's changes alter the selection directly.
        return houseIds;
    }

    /**
     * 删除收藏之后移除相应条目
     */
    public void favoriteCancel() {
        // For each selected id, scans datas with an iterator and removes every row holding that
        // house; Iterator.remove allows removal during the scan. Cost grows with selected ids
        // times rows. houseIds itself is left as is; editFavorite(false) clears it.
        Iterator<FavoriteBean.DataBean.CollectionBean> it;
        FavoriteBean.DataBean.CollectionBean bean;
        for (Integer id : houseIds) {
            it = datas.iterator();
            while (it.hasNext()) {
                bean = it.next();
                if (bean.getHouse().getId() == id) {
                    it.remove();
                }
            }
        }
        notifyDataSetChanged();
    }
}
