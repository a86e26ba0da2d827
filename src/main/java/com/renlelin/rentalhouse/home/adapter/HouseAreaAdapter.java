/*
 * Shows a list of area choices as check boxes in a RecyclerView and keeps the user's picks in
 * selectList, apart from the shown rows. A pick is matched to a row by getName, not by object or
 * id. The flags isSingle, checkedFirst and buXian decide how a click edits selectList. Every click
 * ends with a full rebind, and each bind rebuilds the box state from selectList. Callers read the
 * result with getAreaSelectors or getAreaSelectorsName and reset it with clean.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HouseAreaBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 区域筛选适配器
 *
 */
public class HouseAreaAdapter extends RecyclerView.Adapter<HouseAreaAdapter.HouseAreaViewHolder> {

    private List<HouseAreaBean> list = new ArrayList<>();
    /**
     * Picked items. They are compared with rows by name, so two areas that share a name count as
     * one pick.
     */
    private List<HouseAreaBean> selectList = new ArrayList<>();
    private int areaGrade;
    private boolean isSingle;
    private boolean buXian;
    private boolean checkedFirst;       //默认选中第一响应
    private Context context;

    public HouseAreaAdapter(Context context) {
        this.context = context;
    }

    /**
     * 区域 级别
     */
    public void setAreaGrade(int areaGrade) {
        this.areaGrade = areaGrade;
    }

    /**
     * 是否是外部监听实现逻辑
     */
    public interface AreaItemClick {
        /**
         * Called only when a box becomes checked. It gets the adapter position and the clicked
         * bean, after the checkedFirst step and before the single-choice and buXian rules edit
         * selectList.
         */
        void getAreaItemMark(int layoutPosition, HouseAreaBean areaMark);
    }

    private AreaItemClick areaItemClick;

    public void setAreaItemClick(AreaItemClick areaItemClick) {
        this.areaItemClick = areaItemClick;
    }

    /**
     * 是否是单选
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }


    /**
     * 是否是不限加别的选中不选中不限
     */
    public void setBuXian(boolean buXian) {
        this.buXian = buXian;
    }

    /**
     * 是否默认选中第一相应
     */
    public void setCheckedFirst(boolean checkedFirst) {
        this.checkedFirst = checkedFirst;
    }

    @Override
    public HouseAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HouseAreaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_house_area_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final HouseAreaViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.itemView;
        // Reset first because holders are recycled; otherwise a box checked for an earlier row
        // would stay checked here.
        checkBox.setChecked(false);
        checkBox.setText(list.get(holder.getLayoutPosition()).getName());

        //默认第一响应
        if (checkedFirst) {
            // Binding itself writes to selectList: with checkedFirst on and nothing picked, the
            // first row becomes the pick as soon as any row is bound.
            if (selectList.size() <= 0) {
                selectList.add(list.get(0));
            }
        }
        if (selectList.size()==0){
            checkBox.setChecked(false);
        }
        // The box is checked if any pick has this row's name; the loop does not stop at the first
        // match.
        for (HouseAreaBean houseAreaBean : selectList) {
            if (houseAreaBean.getName().equals(list.get(holder.getLayoutPosition()).getName())) {
                checkBox.setChecked(true);
            }
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox box = (CheckBox) view;
                // isChecked already holds the state after the click's toggle, so true means the
                // user has just checked the box.
                if (box.isChecked()) {


                    // With checkedFirst, checking any row drops the first row by name and adds the
                    // clicked one; the !checkedFirst test below keeps multi-choice from adding it
                    // a second time.
                    if (checkedFirst) {
                        removeItem(list.get(0));
                        selectList.add(list.get(holder.getLayoutPosition()));
                    }

                    if (areaItemClick != null) {
                        areaItemClick.getAreaItemMark(holder.getLayoutPosition(), list.get(holder.getLayoutPosition()));
                    }

                    // In single choice the clicked item replaces the pick unless it already has
                    // the same name. For example, picks {A} and a click on B give {B}.
                    if (isSingle) {
                        if (selectList.size() == 0) {
                            selectList.add(list.get(holder.getLayoutPosition()));
                        } else if (selectList.size() > 0 && !selectList.get(0).getName().equals(list.get(holder.getLayoutPosition()).getName())) {
                            selectList.clear();
                            selectList.add(list.get(holder.getLayoutPosition()));
                        }
                    } else if (!checkedFirst) {
                        selectList.add(list.get(holder.getLayoutPosition()));
                    }
                    // With buXian, row 0 excludes all others and any other row excludes row 0. For
                    // example, picks {row 0} and a click on C give {C}; picks {B, C} and a click
                    // on row 0 give {row 0}.
                    if (buXian) {
                        if (holder.getLayoutPosition() == 0) {
                            selectList.clear();
                            selectList.add(list.get(0));
                        } else {
                            removeItem(list.get(0));
                        }
                    }
                } else {
                    // Unchecking removes the pick only in multi-choice. In single mode the pick
                    // stays, so the rebind below shows the box checked again.
                    if (!isSingle) {
                        removeItem(list.get(holder.getLayoutPosition()));
                    }
                }
                // A full rebind lets every other row refresh its box from the changed selectList.
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class HouseAreaViewHolder extends RecyclerView.ViewHolder {
        public HouseAreaViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Removes every pick whose name equals the given item's name. Removing through the iterator
     * avoids ConcurrentModificationException during the loop.
     */
    public void removeItem(HouseAreaBean removeItem) {
        for (Iterator<HouseAreaBean> iterator = selectList.iterator(); iterator.hasNext(); ) {
            HouseAreaBean value = iterator.next();
            if (value.getName().equals(removeItem.getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the rows but keeps selectList, so picks whose names show up again stay checked.
     */
    public void addAll(List<HouseAreaBean> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 数据清空
     */
    public void clean(int type) {
        // Type 2 also drops the rows; any other value clears only the picks.
        if (type == 2) {
            list.clear();
        }
        selectList.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取区域选中状态 并返回选中的区域id集合
     */
    public List<String> getAreaSelectors() {
        // Returns null, not an empty list, when nothing is picked. Otherwise it returns the ids as
        // strings, in pick order.
        if (selectList.size() > 0) {
            List<String> stringList = new ArrayList<>();
            for (HouseAreaBean houseAreaBean : selectList) {
                stringList.add(String.valueOf(houseAreaBean.getId()));
            }
            return stringList;
        } else {
            return null;
        }
    }

    /**
     * 获取区域选中状态 并返回选中的区域name集合
     */
    public List<String> getAreaSelectorsName() {
        // Same null-when-empty rule as getAreaSelectors, but it returns names in pick order.
        if (selectList.size() > 0) {
            List<String> stringList = new ArrayList<>();
            for (HouseAreaBean houseAreaBean : selectList) {
                stringList.add(String.valueOf(houseAreaBean.getName()));
            }
            return stringList;
        } else {
            return null;
        }
    }

}
