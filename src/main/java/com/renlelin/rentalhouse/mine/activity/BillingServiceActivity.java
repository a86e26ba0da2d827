/*
 * Lists messages for one kind of service in a pull-to-refresh list, with the kind chosen by the
 * "type" extra. loadData sets the title and a numeric kind from that extra, then wires
 * MVCUltraHelper with a MessageDataSource given the raw type string and a MessageAdapter given the
 * number, and finally starts the first refresh.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.MessageAdapter;
import com.renlelin.rentalhouse.mine.dataSource.MessageDataSource;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.MyLoadViewHelper;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

public class BillingServiceActivity extends BaseActivity {
    private CusPtrClassicFrameLayout ptrLayout;
    private TitleBar titleBar;
    private RecyclerView mRecyclerView;
    private String type;
    private int mType;

    @Override
    protected int loadLayout() {
        return R.layout.activity_billing_service;
    }

    @Override
    protected void findView() {
        ptrLayout = $(R.id.ptr_house_subscribe);
        titleBar = $(R.id.titleBar);
        mRecyclerView = $(R.id.rv_house_subscribe);
        // The RecyclerView needs a layout manager before the adapter set in loadData can show
        // rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The account, helper and sales rows send no "type": it is then the word "null"
        type = String.valueOf(intent.getStringExtra("type"));
        // "bill" gives kind 0 and "lease" gives kind 1. Any other value, including the word
        // "null", keeps the layout's title and leaves mType at its default of 0, so the adapter
        // gets the same kind as for bill.
        if ("bill".equals(type)){
            titleBar.setTitle("账单服务");
            mType = 0;
        }
        if ("lease".equals(type)){
            titleBar.setTitle("租约服务");
            mType = 1;
        }



        // mvcHelper is inherited; it joins the pull layout with the loading and load-more views,
        // and nothing loads until refresh below.
        mvcHelper = new MVCUltraHelper(ptrLayout, new MyLoadViewHelper(), new MyLoadMoreHelper(this));
        MessageDataSource dataSource = new MessageDataSource(this);
        // The data source gets the string itself, so a missing extra reaches it as the text
        // "null", not as a null reference.
        dataSource.setParameters(type);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new MessageAdapter(this,mType));
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View view) {

    }
}
