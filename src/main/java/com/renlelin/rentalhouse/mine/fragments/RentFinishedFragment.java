/*
 * Shows a pull-to-refresh list of rentals through MVCUltraHelper. It pairs a RentDataSource and a
 * RentHouseAdapter, both given the same SHOW_END value, and then refreshes. itemOnclick opens
 * HouseSubscribeDetailActivity for a house id with a plain startActivity, so no result comes back.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.home.dataSource.RentDataSource;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.RentHouseAdapter;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.shizhefei.mvc.MVCUltraHelper;

public class RentFinishedFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrLayout;
    private RecyclerView mRecyclerView;
    /**
     * Mode value passed to both the data source and the adapter, so changing it here changes both
     * together.
     */
    private static final int SHOW_END = 1;
    public static RentFinishedFragment newInstance() {
        Bundle args = new Bundle();
        RentFinishedFragment pf = new RentFinishedFragment();
        pf.setArguments(args);
        return pf;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_house_rent_unfinished, null);
    }

    @Override
    protected void findView(View view) {
        ptrLayout  = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The data source gets its parameter before it is attached, and the adapter is set before
        // refresh() starts the first load.
        mvcHelper = new MVCUltraHelper<>(ptrLayout);
        RentDataSource dataSource = new RentDataSource(getActivity());
        dataSource.setParameters(SHOW_END);
        mvcHelper.setDataSource(dataSource);
        // The adapter is held only by the helper; this class keeps no field for it.
        RentHouseAdapter adapter = new RentHouseAdapter(getContext(),SHOW_END);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void itemOnclick(int position, Integer bean) {
        Intent intent = new Intent(getContext(),HouseSubscribeDetailActivity.class);
        // Only the house id is sent. Unlike the bill lists, no position travels along, because no
        // result is awaited.
        intent.putExtra("houseId",bean);
        startActivity(intent);
    }
}
