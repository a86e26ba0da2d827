/*
 * Shows house configuration items as check boxes with an icon above a Chinese label. The icon and
 * label come from a fixed set of ten name keywords, and a box is checked when the item's type is
 * 1. addAll fills both the shown list and listSource. isSeeAll either restores every item from
 * listSource or cuts the shown list to its first ten, then rebinds.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HouseConfigureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * list is what the adapter shows; listSource keeps every item of the last addAll, so the full set
 * can be restored.
 */
public class HouseConfigure1Adapter extends RecyclerView.Adapter<HouseConfigure1Adapter.ConfigureViewHolder> {
    private List<HouseConfigureBean> list = new ArrayList<>();
    private List<HouseConfigureBean> listSource = new ArrayList<>();
    /**
     * Used both to inflate rows and to load the drawables.
     */
    private Context context;

    public HouseConfigure1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public ConfigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfigureViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_house_detail_configure_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ConfigureViewHolder holder, int position) {
        HouseConfigureBean houseConfigureBean = list.get(position);
        Drawable drawable = null;
        String name = null;
        // Each keyword sets an icon and a label. The checks are separate ifs, but the keywords are
        // distinct, so at most one matches.
        if ("aircond".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_ac);
            name = "空调";
        }
        if ("bed".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_bed);
            name = "床";
        }
        if ("desk".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_desk);
            name = "书桌";
        }
        if ("wardrobe".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_wardrpbe);
            name = "衣柜";
        }
        if ("toilet".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_wc);
            name = "独卫";
        }
        if ("tv".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_pc);
            name = "电视";
        }
        if ("veranda".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_balcony);
            name = "阳台";
        }
        if ("heat".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_heat);
            name = "暖气";
        }
        if ("simple".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_jian);
            name = "简装";
        }
        if ("hardcover".equals(houseConfigureBean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_jing);
            name = "精装";
        }
        // Names outside the ten keywords leave drawable null, so nothing on the reused view is
        // updated.
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox) holder.itemView).setCompoundDrawables(null, drawable, null, null);
            ((CheckBox) holder.itemView).setText(name);
            ((CheckBox) holder.itemView).setChecked(houseConfigureBean.getType() == 1);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ConfigureViewHolder extends RecyclerView.ViewHolder {
        public ConfigureViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void isSeeAll(RecyclerView recyclerView, boolean isSeeAll) {
        // True restores every item from listSource. False keeps only the first ten: 14 shown items
        // lose positions 10 to 13, while 10 or fewer stay as they are.
        if (isSeeAll) {
            list.clear();
            list.addAll(listSource);
        } else if (list.size() > 10) {
            // 只保留前10项
            list.subList(10, list.size()).clear();
        }
        // A full rebind is used because rows may have been added or removed.
        notifyDataSetChanged();

    }

    /**
     * list and listSource are both replaced on each call. After two calls of 5 items each, "see
     * all" shows the second 5.
     */
    public void addAll(List<HouseConfigureBean> configureList) {
        list.clear();
        // subList over the whole range copies every item into list.
        list.addAll(configureList.subList(0, configureList.size()));
        listSource.clear();
        listSource.addAll(configureList);
        notifyDataSetChanged();
    }
}
