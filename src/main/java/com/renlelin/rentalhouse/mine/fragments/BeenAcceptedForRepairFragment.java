/*
 * Shows repair requests with status "4" in a pull-to-refresh list, loaded by ForRepairDataSource
 * through MVCUltraHelper. loadData wires the helper, data source and adapter, then triggers the
 * first load. Tapping an item opens RepairDetailActivity through the host MyRepairActivity. A
 * result with request code 105 and currentItem "2" makes this fragment rebuild its data source and
 * reload.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.AllForRepairAdapter;
import com.renlelin.rentalhouse.mine.dataSource.ForRepairDataSource;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.shizhefei.mvc.MVCUltraHelper;

public class BeenAcceptedForRepairFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private RecyclerView mRecyclerView;
    private AllForRepairAdapter adapter;
    private CusPtrClassicFrameLayout ptrFrameLayout;
    public static BeenAcceptedForRepairFragment newInstance() {
        Bundle args = new Bundle();
        BeenAcceptedForRepairFragment fragment = new BeenAcceptedForRepairFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // Shares its layout, and therefore its view ids, with the other repair list fragment.
        return inflater.inflate(R.layout.fragment_house_repair, null);
    }

    @Override
    protected void findView(View view) {
        // The refresh layout must exist before loadData, which builds the helper around it.
        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The data source and adapter are attached before refresh, because refresh issues the
        // first request.
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        // "4" is passed to ForRepairDataSource as the status to load.
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "4"));
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getUserVisibleHint();
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * 判断fragment是否显示与隐藏
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser)
        isVisible();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "4"));
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void itemOnclick(int position, Integer item) {
        Intent intent = new Intent(getContext(), RepairDetailActivity.class);
        // The detail screen reads the repair id from the "Id" extra.
        intent.putExtra("Id",item);
        // The cast requires a MyRepairActivity host. Because the activity starts the detail
        // screen, its onActivityResult receives REQUEST_DETAIL_CODE.
        MyRepairActivity activity = (MyRepairActivity) getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, MyRepairActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 105 is handled, and only a currentItem of "2"
        // reloads this list; "0" or "1" leave it unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == 105) {
            if (data != null) {
                String currentItem = data.getStringExtra("currentItem");
                if("2".equals(currentItem) ){
                    // A new data source drops the paging state of the previous load before the
                    // existing adapter is re-attached and refreshed.
                    mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "4"));
                    mvcHelper.setAdapter(adapter);
                    mvcHelper.refresh();
                }
            }
        }
    }
}
