/*
 * Shows evaluation details for one item, driven by the id and title in the launching intent. The
 * title goes into the title bar. The id is handed to an EvaluationDataSource, which an
 * MVCUltraHelper binds to the pull-to-refresh layout and to an EvaluationDetailAdapter; the
 * helper's refresh() call starts the first load.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.EvaluationDetailAdapter;
import com.renlelin.rentalhouse.mine.dataSource.EvaluationDataSource;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

/**
 * 租客关于评价详情
 */
public class AboutEvaluationActivity extends BaseActivity {
    private String id;
    private String title;
    private CusPtrClassicFrameLayout ptrLayout;
    private RecyclerView mRecyclerView;
    private TitleBar titleBar;

    @Override
    protected int loadLayout() {
        return R.layout.activity_about_evaluation;
    }

    @Override
    protected void findView() {
        ptrLayout = $(R.id.ptr_house_subscribe);
        titleBar = $(R.id.titleBar);
        mRecyclerView = $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // "id" and "title".
        id = intent.getExtras().getString("id");
        title = intent.getExtras().getString("title");
        titleBar.setTitle(title);
        // mvcHelper is not declared in this class. It must be built, given its data source and
        // adapter, and only then refreshed, because refresh() pulls from the data source into the
        // adapter.
        mvcHelper = new MVCUltraHelper<>(ptrLayout);
        EvaluationDataSource dataSource = new EvaluationDataSource(this);
        dataSource.setParameters(id);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new EvaluationDetailAdapter(this));
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View v) {

    }
}
