/*
 * Holds search history strings in an internal list and sizes the RecyclerView by that list,
 * inflating rows from the search history layout. The list only grows, through addAll.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HouseSortBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {
    /**
     * Starts empty, so the view shows no rows until addAll is called.
     */
    private List<String> list = new ArrayList<>();

    private Context context;
    private HouseSortBean houseSortBean;

    public SearchHistoryAdapter(Context context) {

        this.context = context;

    }


    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        return new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_history, parent, false));
    }


    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {


        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addAll(List<String> items) {


        // Appends rather than replaces, and keeps duplicates: calling addAll twice with the same
        // two strings makes getItemCount return 4. A null argument throws from ArrayList.addAll.
        this.list.addAll(items);
        notifyDataSetChanged();
    }
}
