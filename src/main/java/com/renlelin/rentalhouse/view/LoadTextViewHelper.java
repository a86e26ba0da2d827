package com.renlelin.rentalhouse.view;

import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;

/**
 * Load states with the list's own empty text, e.g. new LoadTextViewHelper("您还没有收藏"). The whole
 * empty layout is clickable to load again.
 */
public class LoadTextViewHelper extends MyLoadViewHelper {
    private String emptyText;

    public LoadTextViewHelper(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public void showEmpty() {
        View view = helper.inflate(R.layout.load_empty_text);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_load_empty_text);
        tvEmpty.setText(emptyText);
        view.setOnClickListener(onClickRefreshListener);
        helper.showLayout(view);
    }
}
