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
 * houseConfigure 显示图标
 *
 */

public class HouseConfigure2Adapter extends RecyclerView.Adapter<HouseConfigure2Adapter.ConfigureViewHolder> {
    private Context context;
    private List<HouseConfigureBean> list = new ArrayList<>();

    private List<HouseConfigureBean> listSource = new ArrayList<>();

    public HouseConfigure2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public ConfigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts the item view to CheckBox, so this layout's root must be a
        // CheckBox.
        return new ConfigureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_detail_configure_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ConfigureViewHolder holder, int position) {
        HouseConfigureBean bean = list.get(position);

        Drawable drawable = null;
        String name = null;
        //空调
        if ("aircond".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_ac);
            name = "空调";
        }

        //wifi
        if ("wifi".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_wifi);
            name = "WIFI";
        }
        //热水器
        if ("waterheater".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_heater);
            name = "热水器";
        }
        //洗衣机
        if ("washer".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_washer);
            name = "洗衣机";
        }

        //冰箱
        if ("fridge".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_icebox);
            name = "冰箱";
        }
        //电视
        if ("tv".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_pc);
            name = "电视";
        }
        //燃气
        if ("gas_stove".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_fire);
            name = "燃气";
        }
        //油烟机
        if ("range_hood".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_hood);
            name = "油烟机";
        }

        //沙发
        if ("sofa".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_sofa);
            name = "沙发";
        }

        //microwave
        if ("microwave".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_oven);
            name = "微波炉";
        }
        //induction_cooker
        if ("induction_cooker".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_cooker);
            name = "电磁炉";
        }
        //暖气
        if ("heat".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_heat);
            name = "暖气";
        }

        //简装
        if ("simple".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_jian);
            name = "简装";
        }

        //精装 hardcover
        if ("hardcover".equals(bean.getName())) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_configure_jing);
            name = "精装";
        }
        // A name matching no key leaves the CheckBox as it was last bound, including its icon,
        // text and check state.
        if (null != drawable) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; without bounds nothing shows. A type of 1 checks the box and any
            // other value unchecks it.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox) holder.itemView).setCompoundDrawables(null, drawable, null, null);
            ((CheckBox) holder.itemView).setText(name);
            ((CheckBox) holder.itemView).setChecked(bean.getType() == 1);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Switches between every item in listSource and the first 10 items.
     */
    public void isSeeAll(RecyclerView view, boolean isAll) {
        if (isAll) {
            list.clear();
            list.addAll(listSource);
        } else {
            // Collapsing clears index 10 onward in place. list must hold at least 10 items, or
            // subList throws IndexOutOfBoundsException.
            list.subList(10, list.size()).clear();
        }
        // Full rebind, because the item count changes either way.
        notifyDataSetChanged();
    }

    /**
     * Replaces the displayed items and listSource with configureList.
     */
    public void addAll(List<HouseConfigureBean> configureList) {
        list.clear();
        listSource.clear();
        // subList(0, size) spans the whole list, so every item shows until isSeeAll(false) trims
        // it.
        list.addAll(configureList.subList(0, configureList.size()));
        listSource.addAll(configureList);
        notifyDataSetChanged();
    }

    public class ConfigureViewHolder extends RecyclerView.ViewHolder {

        public ConfigureViewHolder(View itemView) {
            super(itemView);
        }
    }
}
