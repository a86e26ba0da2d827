/*
 * Displays a pull-to-refresh list of bills awaiting payment, with a pay button that opens
 * ConfirmPayActivity. Clicking an item opens HouseSubscribeDetailActivity for the clicked house.
 * The clicked position is sent out as a string extra and read back in onActivityResult, so the
 * adapter can refresh just that row. regListener uses tvPay, which relies on findView having
 * assigned it.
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
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.mine.activity.ConfirmPayActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.HouseSubscribeAdapter;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;

/**
 *  待缴费账单
 */

public class BillUnFinishFragment extends BaseFragment implements ItemOnclickListener<Integer>{

    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private HouseSubscribeAdapter adapter;
    private TextView tvPay;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read later.
     */
    public static BillUnFinishFragment newInstance(){
        Bundle args = new Bundle();
        BillUnFinishFragment bf = new BillUnFinishFragment();
        bf.setArguments(args);
        return bf;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_bill_unfinish,null);
    }

    @Override
    protected void findView(View view) {
        tvPay = (TextView) $(R.id.tvPay);
        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        // A vertical linear layout manager is required before the RecyclerView can lay out any
        // rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void regListener() {
        setOnClick(tvPay);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.tvPay:
                // The payment screen is started without a request code, so no result comes back to
                // this fragment.
                Intent payForIntent = new Intent(getContext(), ConfirmPayActivity.class);
                startActivity(payForIntent);
                break;
        }
    }

    @Override
    public void itemOnclick(int position, Integer bean) {
        // The position is sent as a decimal string, so row 5 becomes "5". This matches the
        // getStringExtra and Integer.parseInt in onActivityResult.
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        intent.putExtra("houseId",bean);
        intent.putExtra("position",String.valueOf(position));
        // Started on the host cast to HouseSubscribeActivity, so this fragment must be hosted
        // there. Android hands the result to that activity's onActivityResult.
        if(getActivity() != null){
            ((HouseSubscribeActivity)getActivity()).startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful REQUEST_DETAIL_CODE result that carries data leads to a row refresh.
        if(resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE && data != null){
            String position = data.getStringExtra("position");
            // An empty or missing position is skipped. Otherwise it must be numeric text, since
            // Integer.parseInt throws NumberFormatException.
            if(!TextUtils.isEmpty(position)){
                adapter.notifyItem(Integer.parseInt(position));
            }
        }
    }
}
