// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: the load views of the helpers
// built without their own (plain text states, a text footer).
package com.shizhefei.mvc;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.shizhefei.view.vary.VaryViewHelper;

class DefaultLoadViewFactory implements ILoadViewFactory {

    @Override
    public ILoadView madeLoadView() {
        return new ILoadView() {
            private VaryViewHelper helper;
            private View switchView;
            private View.OnClickListener onClickRefreshListener;

            @Override
            public void init(View switchView, View.OnClickListener onClickRefreshListener) {
                this.switchView = switchView;
                this.onClickRefreshListener = onClickRefreshListener;
                helper = new VaryViewHelper(switchView);
            }

            @Override
            public void restore() {
                helper.restoreView();
            }

            @Override
            public void showLoading() {
                helper.showLayout(text(switchView, "加载中...", null));
            }

            @Override
            public void tipFail(Exception e) {
                Toast.makeText(switchView.getContext(), "网络加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showFail(Exception e) {
                helper.showLayout(text(switchView, "加载失败，点击重试", onClickRefreshListener));
            }

            @Override
            public void showEmpty() {
                helper.showLayout(text(switchView, "暂无数据", onClickRefreshListener));
            }
        };
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new ILoadMoreView() {
            private TextView footView;
            private View.OnClickListener onClickLoadMoreListener;

            @Override
            public void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener) {
                this.onClickLoadMoreListener = onClickLoadMoreListener;
                // The footer here is the platform's one-line list item used as a bare TextView.
                // The library's footer is its own inflated layout.
                footView = (TextView) footViewAdder.addFootView(android.R.layout.simple_list_item_1);
                footView.setGravity(Gravity.CENTER);
                showNormal();
            }

            @Override
            public void showNormal() {
                footView.setText("点击加载更多");
                footView.setOnClickListener(onClickLoadMoreListener);
            }

            @Override
            public void showNomore() {
                footView.setText("没有更多了");
                footView.setOnClickListener(null);
            }

            @Override
            public void showLoading() {
                footView.setText("正在加载中..");
                footView.setOnClickListener(null);
            }

            @Override
            public void showFail(Exception e) {
                footView.setText("加载失败，点击重新加载");
                footView.setOnClickListener(onClickLoadMoreListener);
            }
        };
    }

    /**
     * Every state view is a centred, padded TextView built in code, with no progress bar. The
     * library's factory inflates its own layouts for loading, fail and empty instead.
     */
    private static TextView text(View near, String text, View.OnClickListener listener) {
        TextView view = new TextView(near.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 32, 0, 32);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }
}
