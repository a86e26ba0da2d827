/*
 * Footer for a paged list in the shizhefei MVC load framework. init adds the footer layout and
 * keeps the refresh listener, and the four show methods switch the footer between idle, loading,
 * failed and no-more states. In the normal and fail states a tap on the footer calls the refresh
 * listener; loading and no-more clear it, so taps then do nothing.
 */
package com.renlelin.rentalhouse.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.shizhefei.mvc.ILoadViewFactory;

public class LoadTextMoreHelper implements ILoadViewFactory.ILoadMoreView {
    View footView;
    TextView tvFoot;
    ProgressBar progressBar;
    View.OnClickListener onClickRefreshListener;

    @Override
    public void init(ILoadViewFactory.FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener) {
        // init must run before any show method, because the views are null until it does.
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
        footView.setOnClickListener(null);
    }

}
