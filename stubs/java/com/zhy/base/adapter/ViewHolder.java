// Stand-in for the base adapter library (com.zhy.base.adapter), which no registry serves: one list row's view,
// with the views looked up in it cached by id and the position it was last bound to.
package com.zhy.base.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();
    private int position;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public int getItemPosition() {
        return position;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
