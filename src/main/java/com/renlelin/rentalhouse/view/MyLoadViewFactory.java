package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renlelin.rentalhouse.R;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;

/**
 * Each call below returns a new helper, so every list or page keeps its own views and listener.
 */
public class MyLoadViewFactory implements ILoadViewFactory {
    private class LoadViewHelper implements ILoadView {
        private VaryViewHelper helper;
        private View.OnClickListener onClickRefreshListener;
        private Context context;

        @Override
        public void init(View switchView, View.OnClickListener onClickRefreshListener) {
            // The application context is kept for the Toast and for Glide. Glide loads are then
            // tied to the application lifecycle, not to the screen showing them.
            this.context = switchView.getContext().getApplicationContext();
            this.onClickRefreshListener = onClickRefreshListener;
            helper = new VaryViewHelper(switchView);

        }

        @Override
        public void restore() {
            // Puts back the original content view that was replaced by the loading, error or empty
            // layout.
            helper.restoreView();
        }

        @Override
        public void showLoading() {
            // A new layout is inflated on every call; nothing is reused between states.
            View view = helper.inflate(R.layout.load_ing);
            TextView tv_load_ing = (TextView) view.findViewById(R.id.textView1);
            tv_load_ing.setText("加载中...");
            helper.showLayout(view);
        }

        @Override
        public void tipFail(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(Exception e) {
            View view = helper.inflate(R.layout.load_error);
            ImageView ic = (ImageView) view.findViewById(R.id.iv_load_error);
            TextView textView = (TextView) view.findViewById(R.id.tv_load_error);
            Glide.with(context).load(R.drawable.ic_load_fail).into(ic);
            // Only the error text triggers a retry, while in showEmpty the whole empty layout is
            // clickable.
            textView.setOnClickListener(onClickRefreshListener);
            helper.showLayout(view);
        }

        @Override
        public void showEmpty() {
            View view = helper.inflate(R.layout.load_empty);
            view.setOnClickListener(onClickRefreshListener);
            helper.showLayout(view);
        }
    }

    @Override
    public ILoadView madeLoadView() {
        return new LoadViewHelper();
    }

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
