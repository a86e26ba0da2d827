/*
 * Lists the user's past feedback records in a pull-to-refresh, load-more list, and opens
 * FeedbackActivity from the title bar's add icon. loadData connects
 * FeedbackForRecordListDataSource and FeedbackForRecordListAdapter through an MVCUltraHelper with
 * an empty message. FeedbackResultActivity sends "refresh" equal to "2" when the user leaves it.
 * When the feedback flow returns RESULT_OK with that value, the list is reloaded so the new record
 * appears.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.FeedbackForRecordListAdapter;
import com.renlelin.rentalhouse.mine.dataSource.FeedbackForRecordListDataSource;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

/**
 * 反馈记录
 */

public class FeedbackForRecordListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private CusPtrClassicFrameLayout ptrLayout;

    private TitleBar titleBar;

    private FeedbackForRecordListDataSource dataSource;
    private FeedbackForRecordListAdapter adapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_feed_back_for_record_list;
    }

    @Override
    protected void findView() {
        ptrLayout = $(R.id.ptr_house_subscribe);
        titleBar = $(R.id.titleBar);
        mRecyclerView = $(R.id.rv_house_subscribe);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        titleBar.setRightImageView(R.drawable.ic_repair_add);
        titleBar.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedbackForRecordListActivity.this, FeedbackActivity.class);
                // 7054 pairs with the check in onActivityResult.
                startActivityForResult(intent, 7054);
            }
        });
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        // LoadTextViewHelper supplies the empty message and MyLoadMoreHelper the footer used for
        // paging.
        mvcHelper = new MVCUltraHelper<>(ptrLayout,
                new LoadTextViewHelper("暂无问题反馈哦"), new MyLoadMoreHelper(this));
        dataSource = new FeedbackForRecordListDataSource(this);
        mvcHelper.setDataSource(dataSource);
        adapter = new FeedbackForRecordListAdapter(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 7054 == requestCode) {
            String refresh = data.getStringExtra("refresh");
            // "2" is the value FeedbackResultActivity puts in its result; any other value, or a
            // missing extra, leaves the list as it is.
            if ("2".equals(refresh)) {
                // The adapter is set on the helper again before the list reloads from the data
                // source.
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
            }
        }

    }
}
