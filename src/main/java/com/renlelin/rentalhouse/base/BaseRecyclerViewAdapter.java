/*
 * Base RecyclerView adapter that also serves as the MVCHelper data adapter. It owns the item list
 * and supports an optional header view at row 0, which shifts every data row down by one.
 * notifyDataChanged either replaces the list or appends a page to it.
 */
package com.renlelin.rentalhouse.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IDataAdapter<List<T>> {

    public Context context;
    protected List<T> datas;
    public View headView;
    public static int TYPE_HEAD = 0;
    public static int TYPE_URL = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_TEXT = 3;
    public static int TYPE_MORMAL = 4;

    public BaseRecyclerViewAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public BaseRecyclerViewAdapter(Context context, View headView) {
        datas = new ArrayList<>();
        this.context = context;
        this.headView = headView;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    protected abstract void _onBindViewHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The header row is never bound here; a subclass supplies its holder, and only data rows
        // reach _onBindViewHolder.
        if (headView != null && position == 0) {
            return;
        }
        // Uses the holder's position rather than the position argument; with a header, layout
        // position 3 maps to data index 2.
        _onBindViewHolder(holder, getRealPosition(holder));
    }

    @Override
    public int getItemCount() {
        // A header adds one row, so 5 items give a count of 6.
        return headView == null ? datas.size() : datas.size() + 1;
    }

    @Override
    public void notifyDataChanged(List<T> data, boolean isRefresh) {
        // A refresh clears the old items and calls the initOperationPopWindow hook, which does
        // nothing here, before adding the new ones; without a refresh the page is appended. A null
        // list throws a NullPointerException in addAll.
        if (isRefresh) {
            datas.clear();
            initOperationPopWindow();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void initOperationPopWindow() {

    }

    @Override
    public List<T> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    public int getRealPosition(VH holder) {
        return headView == null ? holder.getLayoutPosition() : holder.getLayoutPosition() - 1;
    }

    public int getTypePosition(int position) {
        // Applies the same header shift to a raw position; with a header, position 0 gives -1.
        return headView == null ? position : position - 1;
    }

    public void setDatas(List<T> datas) {
        // Replaces the list reference without calling notify, so later refreshes clear and append
        // to the caller's own list.
        this.datas = datas;
    }
}
