/*
 * Displays a pull-to-refresh list of bills in a vertical RecyclerView. Clicking an item opens
 * HouseSubscribeDetailActivity with the item's house id and its list position. The position
 * travels out as a string extra and is read back in onActivityResult, so the adapter can refresh
 * just that one row.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.HouseSubscribeAdapter;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;

/**
 * 已完成账单
 */
public class BillFinishedFragment extends BaseFragment implements ItemOnclickListener<Integer>{
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private HouseSubscribeAdapter adapter;

    /**
     * Builds the fragment with an empty argument bundle, so it reads no arguments.
     */
    public static BillFinishedFragment newInstance(){
        Bundle args = new Bundle();
        BillFinishedFragment bf = new BillFinishedFragment();
        bf.setArguments(args);
        return bf;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_bill_finished,null);
    }

    @Override
    protected void findView(View view) {
        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        // A RecyclerView lays out nothing until it has a layout manager, so a vertical linear one
        // is set as soon as the view is found.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void itemOnclick(int position, Integer bean) {
        // The position is stored as a decimal string, so row 3 becomes "3". onActivityResult reads
        // it with getStringExtra and parses it back.
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        intent.putExtra("houseId",bean);
        intent.putExtra("position",String.valueOf(position));
        // The request is started on the host activity cast to HouseSubscribeActivity, so this
        // fragment must be hosted there or the cast throws ClassCastException. Android delivers
        // the result to that activity's onActivityResult.
        if(getActivity() != null){
            ((HouseSubscribeActivity)getActivity()).startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful REQUEST_DETAIL_CODE result that carries data; cancelled or
        // unrelated results are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE && data != null){
            String position = data.getStringExtra("position");
            // A missing or empty position skips the refresh. Any other value must be numeric text,
            // or Integer.parseInt throws NumberFormatException.
            if(!TextUtils.isEmpty(position)){
                adapter.notifyItem(Integer.parseInt(position));
            }
        }
    }
}
