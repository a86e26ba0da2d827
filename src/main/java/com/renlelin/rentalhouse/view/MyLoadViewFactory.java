/*
 * Supplies the views that the shizhefei MVC framework shows while loading. madeLoadView returns a
 * new MyLoadViewHelper and madeLoadMoreView returns a new inner LoadMoreHelper, so each call gets
 * its own instance with no shared state. The inner helper moves a list footer through idle,
 * loading, failed and no-more states.
 */
package com.renlelin.rentalhouse.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.shizhefei.mvc.ILoadViewFactory;

public class MyLoadViewFactory implements ILoadViewFactory {
    @Override
    public ILoadView madeLoadView() {
        return new MyLoadViewHelper();
    }

    /**
     * A non-static inner class, so each helper holds a reference to its factory. A footer tap
     * calls the refresh listener only in the normal and fail states; loading and no-more clear the
     * listener, so taps cannot start another request while a page loads.
     */
    private class LoadMoreHelper implements ILoadMoreView {
        View footView;
        TextView tvFoot;
        ProgressBar progressBar;
        View.OnClickListener onClickRefreshListener;

        @Override
        public void init(FootViewAdder footViewAdder, View.OnClickListener onClickRefreshListener) {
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

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }
}
