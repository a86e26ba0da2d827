// Stand-in for the flow layout library (com.zhy.view.flowlayout), which no registry serves: makes the tag views
// of a TagFlowLayout and holds the positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<>();
    private Runnable onSelectedListChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    /** null selects nothing. */
    public void setSelectedList(Set<Integer> positions) {
        selectedList.clear();
        if (positions != null) {
            selectedList.addAll(positions);
        }
        if (onSelectedListChanged != null) {
            // This only re-applies checked states to the tag views already made; the library's
            // adapter instead rebuilds every tag view from its data at this point.
            onSelectedListChanged.run();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getSelectedList() {
        return selectedList;
    }

    void setOnSelectedListChanged(Runnable onSelectedListChanged) {
        this.onSelectedListChanged = onSelectedListChanged;
    }
}
