/*
 * Drives the same footer states as the other load-more helpers, with one difference: the no-more
 * state paints the footer and its text with the app's divide color, and the constructor keeps a
 * Context for that. init must be called first so that the views exist. In the normal and fail
 * states a tap on the footer reloads; loading and no-more disable taps.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.shizhefei.mvc.ILoadViewFactory;

public class MyLoadMoreHelper implements ILoadViewFactory.ILoadMoreView {
    View footView;
    TextView tvFoot;
    ProgressBar progressBar;
    View.OnClickListener onClickRefreshListener;
    Context context;

    /**
     * The context is read only in showNomore, for the color lookup.
     */
    public MyLoadMoreHelper(Context context) {
        this.context = context;
    }

    @Override
    public void init(ILoadViewFactory.FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener) {
        footView = footViewAdder.addFootView(R.layout.layout_listview_foot);
        tvFoot = (TextView) footView.findViewById(R.id.textView3);
        progressBar = (ProgressBar) footView.findViewById(R.id.progress_list_foot);

        this.onClickRefreshListener = onClickRefreshListener;
        showNormal();
    }

    @Override
    public void showNormal() {
        progressBar.setVisibility(View.GONE);
        tvFoot.setText("点击加载更多");
        footView.setOnClickListener(onClickRefreshListener);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        tvFoot.setText("正在加载中..");
        footView.setOnClickListener(null);

    }

    @Override
    public void showFail(Exception e) {
        progressBar.setVisibility(View.GONE);
        tvFoot.setText("加载失败，点击重新加载");
        footView.setOnClickListener(onClickRefreshListener);
    }

    @Override
    public void showNomore() {
        progressBar.setVisibility(View.GONE);
        tvFoot.setText("");
        // No other state resets these backgrounds, so a later showNormal or showFail keeps the
        // divide-colored footer.
        footView.setBackgroundColor(ContextCompat.getColor(context,R.color.divide));
        tvFoot.setBackgroundColor(ContextCompat.getColor(context,R.color.divide));
        footView.setOnClickListener(null);
    }

}
