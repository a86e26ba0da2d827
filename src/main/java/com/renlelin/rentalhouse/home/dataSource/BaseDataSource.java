/*
 * Base for paged list loaders. refresh resets page to 1, lets a subclass reset url through
 * refreshUrlPage, then calls loadData, and loadMore calls loadData with the current url. hasMore
 * reports the flag that subclasses set after each response.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.base.BaseActivity;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

/**
 * @描述 数据源
 */
public abstract class BaseDataSource<DATA> implements IAsyncDataSource<DATA> {
    /**
     * 页码
     */
    public int page = 1;
    public Context context;

    /**
     * 有还有更多数据
     */
    public boolean hasMore;

    public BaseActivity activity;
    public String url = "";

    public BaseDataSource(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a BaseActivity.
        this.activity = (BaseActivity) context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<DATA> sender) throws Exception {
        /* 需要清除page相关数据 */
        page = 1;
        refreshUrlPage();
        return loadData(sender, url);
    }

    /**
     * Empty by default, so url keeps its current value on refresh.
     */
    public void refreshUrlPage() {
    }

    @Override
    public RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception {
        return loadData(sender, url);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }


    protected abstract RequestHandle loadData(ResponseSender<DATA> sender, String url);
}
