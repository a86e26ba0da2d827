/*
 * Loads a pull-to-refresh list of repair requests through MVCUltraHelper. The helper pairs a
 * ForRepairDataSource, built with the argument "1", with an AllForRepairAdapter and then
 * refreshes. Clicking an item opens RepairDetailActivity with the item's id, started through the
 * host MyRepairActivity. When a result with request code 105 returns currentItem "4", the helper
 * gets a fresh data source and refreshes, so the list is loaded again.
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

public class FinishedForRepairFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private AllForRepairAdapter adapter;

    public static FinishedForRepairFragment newInstance() {
        Bundle args = new Bundle();
        FinishedForRepairFragment pf = new FinishedForRepairFragment();
        pf.setArguments(args);
        return pf;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_house_repair, null);
    }

    @Override
    protected void findView(View view) {
        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The helper is built on ptrFrameLayout. The data source and adapter are attached before
        // refresh() starts the first load.
        mvcHelper = new MVCUltraHelper<>(ptrFrameLayout);
        ForRepairDataSource source = new ForRepairDataSource(getActivity(),"1");
        mvcHelper.setDataSource(source);
        adapter = new AllForRepairAdapter(getContext());
        // The fragment itself is the click listener, so itemOnclick receives each tapped row's
        // position and Integer id.
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void regListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getUserVisibleHint();
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            isVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Repeats the helper, data source and adapter setup of loadData. Calling it replaces the
     * current helper and adapter with new instances and refreshes again.
     */
    private void initData() {
        mvcHelper = new MVCUltraHelper<>(ptrFrameLayout);
        ForRepairDataSource source = new ForRepairDataSource(getActivity(),"1");
        mvcHelper.setDataSource(source);
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    public void itemOnclick(int position, Integer bean) {
        Intent intent = new Intent(getContext(), RepairDetailActivity.class);
        // The repair id goes under the key "Id". The fragments of RepairDetailActivity read this
        // key with getIntExtra and a default of 0.
        intent.putExtra("Id", bean);
        // The request runs on the host cast to MyRepairActivity, so the fragment must be hosted
        // there. The result goes to that activity's onActivityResult.
        if(getActivity() != null){
            ((MyRepairActivity)getActivity()).startActivityForResult(intent, MyRepairActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for a successful result with request code 105 whose currentItem extra
        // equals "4". A missing or different value leaves the list unchanged; "4".equals also
        // needs no null check on currentItem.
        if(resultCode == Activity.RESULT_OK && requestCode == 105 && data != null ){
            String currentItem = data.getStringExtra("currentItem");
            if("4".equals(currentItem)){
                // A new data source replaces the old one and the same adapter is attached again,
                // so refresh loads the list anew instead of keeping the earlier rows.
                mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "1"));
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
            }
        }

    }
}
