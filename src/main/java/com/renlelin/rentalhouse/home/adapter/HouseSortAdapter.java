/*
 * Presents sort options as single-choice CheckBoxes, with sortId holding the chosen item's id.
 * Binding checks the row whose id matches sortId. A click always ends with the clicked item
 * selected and all rows rebound. getSortParameters returns the id, and resetSelect clears it so no
 * row is checked.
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

import java.util.ArrayList;
import java.util.List;

public class HouseSortAdapter extends RecyclerView.Adapter<HouseSortAdapter.HouseAreaViewHolder> {
    private Context context;
    /**
     * Null until the first click, an empty string after resetSelect, otherwise the chosen bean's
     * id.
     */
    private String sortId;
    private List<HouseSortBean> list = new ArrayList<>();

    public HouseSortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HouseAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseAreaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_area_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final HouseAreaViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.itemView;
        checkBox.setText(list.get(position).getName());
        // Reset before the comparison so a recycled CheckBox does not show a stale check.
        checkBox.setChecked(false);
        // The null check avoids equals on a missing selection.
        if (null != sortId && list.get(holder.getLayoutPosition()).getId().equals(sortId)) {
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selects; clicking the selected item keeps it selected
                if (null == sortId || !list.get(holder.getLayoutPosition()).getId().equals(sortId)) {
                    sortId = list.get(holder.getLayoutPosition()).getId();
                }
                // Rebinding all rows moves the check mark off the previous choice, and back onto the
                // selected item that a second click unchecked.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<HouseSortBean> sortList) {
        // Appends to the existing options rather than replacing them.
        list.addAll(sortList);
        notifyDataSetChanged();
    }

    public String getSortParameters() {
        // May return null when nothing has been chosen yet, or an empty string after a reset.
        return sortId;
    }

    public void resetSelect() {
        // An empty string matches no id, so every row binds unchecked.
        sortId = "";
        notifyDataSetChanged();
    }

    public class HouseAreaViewHolder extends RecyclerView.ViewHolder {
        public HouseAreaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
