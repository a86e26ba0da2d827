/*
 * Presents rent options as single-choice CheckBoxes. sortId holds the chosen item's id: binding
 * checks the matching row, and a click either selects an item or clears the selection when it is
 * already chosen. Every click then reports to RentShowView through rentshow(). getSortParameters
 * exposes the id, and resetSelect clears it.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HouseSortBean;
import com.renlelin.rentalhouse.home.serverView.RentShowView;

import java.util.ArrayList;
import java.util.List;

//租金
public class HouseRentAdapter extends RecyclerView.Adapter<HouseRentAdapter.HouseAreaViewHolder> {
    private Context context;
    /**
     * Null before any choice, an empty string after a deselect or resetSelect, otherwise the
     * selected bean's id.
     */
    private String sortId;
    private List<HouseSortBean> list = new ArrayList<>();

    /**
     * Notified after every click, both selecting and deselecting.
     */
    private RentShowView rentShowView;

    public HouseRentAdapter(Context context, RentShowView rentShowView) {
        this.context = context;
        this.rentShowView = rentShowView;
    }

    @Override
    public HouseAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseAreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_area_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final HouseAreaViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.itemView;
        checkBox.setText(list.get(position).getName());
        // Cleared first so a recycled CheckBox does not keep the previous item's check mark.
        checkBox.setChecked(false);
        if (null != sortId && list.get(holder.getLayoutPosition()).getId().equals(sortId)) {
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                if (null != sortId && list.get(holder.getLayoutPosition()).getId().equals(sortId)) {
                    // No refresh here: the CheckBox already toggled itself to unchecked on this
                    // click, and no other row is checked.
                    sortId = "";
                } else {
                    sortId = list.get(holder.getLayoutPosition()).getId();
                    // Rebinding every row removes the check from the previously selected option.
                    notifyDataSetChanged();
                }
               rentShowView.rentshow();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<HouseSortBean> sortList) {
        // Appends without clearing, so calling addAll twice with the same list shows each option
        // twice.
        list.addAll(sortList);
        notifyDataSetChanged();
    }

    public String getSortParameters() {
        return sortId;
    }

    public void resetSelect() {
        // The empty string matches no id, so every row binds unchecked.
        sortId = "";
        notifyDataSetChanged();
    }

    public class HouseAreaViewHolder extends RecyclerView.ViewHolder {
        public HouseAreaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
