/*
 * Replaces a list's content view with a loading, error or empty layout through a VaryViewHelper
 * wrapped around that view, and restore brings the content back. init must run first, since it
 * creates the helper and keeps the refresh listener. Subclasses reuse both fields, as
 * LoadTextViewHelper does.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renlelin.rentalhouse.R;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.view.vary.VaryViewHelper;

/**
 * Loading, error and empty states of a list, shown in place of its content view. MyLoadViewFactory
 * makes one per list.
 */
public class MyLoadViewHelper implements ILoadViewFactory.ILoadView {
    protected VaryViewHelper helper;
    protected View.OnClickListener onClickRefreshListener;
    private Context context;

    @Override
    public void init(View switchView, View.OnClickListener onClickRefreshListener) {
        // The application context is kept, so later toasts and Glide loads are not tied to the
        // screen.
        this.context = switchView.getContext().getApplicationContext();
        this.onClickRefreshListener = onClickRefreshListener;
        // Every other method uses helper, so any of them called before init throws a
        // NullPointerException.
        helper = new VaryViewHelper(switchView);

    }

    @Override
    public void restore() {
        helper.restoreView();
    }

    @Override
    public void showLoading() {
        View view = helper.inflate(R.layout.load_ing);
        TextView tv_load_ing = (TextView) view.findViewById(R.id.textView1);
        tv_load_ing.setText("加载中...");
        helper.showLayout(view);
    }

    @Override
    public void tipFail(Exception e) {
        // Reports the failure without changing the view, unlike showFail.
        e.printStackTrace();
        Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFail(Exception e) {
        View view = helper.inflate(R.layout.load_error);
        ImageView ic = (ImageView) view.findViewById(R.id.iv_load_error);
        TextView textView = (TextView) view.findViewById(R.id.tv_load_error);
        Glide.with(context).load(R.drawable.ic_load_fail).into(ic);
        // Only the error text retries here, while showEmpty makes the whole empty layout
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
