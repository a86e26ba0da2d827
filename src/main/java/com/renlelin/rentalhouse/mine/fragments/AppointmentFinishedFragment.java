/*
 * Shows the user's house appointments in a pull-to-refresh list, filtered by four radio buttons
 * that map to status codes 0, 1, 5 and 2. One AppointmentDataSource is shared by all filters. Each
 * filter sets its status on that source, re-attaches the source and an adapter to the
 * MVCUltraHelper and refreshes. The adapter gets this fragment as an AppointCancelView, so a
 * successful cancel calls cancelSuccess, which reloads with the status string it receives. Item
 * taps open the appointment detail through the host activity.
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
import android.widget.RadioButton;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.home.serverView.AppointCancelView;
import com.renlelin.rentalhouse.mine.activity.EvaluationActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.AppointmentAdapter;
import com.renlelin.rentalhouse.mine.dataSource.AppointmentDataSource;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.MyLoadViewHelper;
import com.shizhefei.mvc.MVCUltraHelper;

public class AppointmentFinishedFragment extends BaseFragment implements ItemOnclickListener<Integer>,AppointCancelView {
    private RecyclerView mRecyclerView;
    private AppointmentAdapter adapter;
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RadioButton rbAll,rbWaiting,rbEve,rbFinish;
    /**
     * Cached host activity, filled lazily by getHouseAppointmentActivity.
     */
    private HouseAppointmentActivity parent;
    /**
     * Shared by every filter, by cancelSuccess and by result handling; the last status set on it
     * decides what the next refresh loads.
     */
    private AppointmentDataSource dataSource;
    public static AppointmentFinishedFragment newInstance() {
        Bundle args = new Bundle();
        AppointmentFinishedFragment fragment = new AppointmentFinishedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_house_appointment, null);
    }

    /**
     * Returns the cached host when CommonUtils.isNotEmpty accepts it. Otherwise it casts
     * getActivity() to HouseAppointmentActivity and caches the result, so the host must be of that
     * type.
     */
    private HouseAppointmentActivity getHouseAppointmentActivity() {
        if (CommonUtils.isNotEmpty(parent)) {
            return parent;
        } else {
            parent = (HouseAppointmentActivity) getActivity();
            return parent;
        }
    }

    @Override
    protected void findView(View view) {

        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        rbAll = (RadioButton) $(R.id.rbAll);
        rbWaiting = (RadioButton) $(R.id.rbWaiting);
        rbEve = (RadioButton) $(R.id.rbEve);
        rbFinish = (RadioButton) $(R.id.rbFinish);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Uses the app's own loading-view and load-more helpers instead of the defaults.
        mvcHelper = new MVCUltraHelper(ptrFrameLayout,new MyLoadViewHelper(),new MyLoadMoreHelper(getContext()));
        dataSource=new AppointmentDataSource(getActivity());
        // The adapter is created with type "0", matching status 0 set two lines below.
        adapter = new AppointmentAdapter(getContext(),getHouseAppointmentActivity(),this,"0");
        adapter.setItemOnclickListener(this);
        // The status is set before the source is attached and refreshed, so the first request
        // already carries status 0.
        dataSource.setParameters(0);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void regListener() {
        // Routes clicks on the four filter buttons to processClick.
        setOnClick(rbAll,rbWaiting,rbEve,rbFinish);
    }

    @Override
    protected void processClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rbAll:
                // The rbAll and rbWaiting branches build a new adapter with a type string matching
                // the status they set. The rbEve and rbFinish branches below keep whichever
                // adapter is current.
                adapter = new AppointmentAdapter(getContext(),getHouseAppointmentActivity(),this,"0");
                dataSource.setParameters(0);
                mvcHelper.setDataSource(dataSource);
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
                break;
            case R.id.rbWaiting:
                adapter = new AppointmentAdapter(getContext(),getHouseAppointmentActivity(),this,"1");
                dataSource.setParameters(1);
                mvcHelper.setDataSource(dataSource);
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
                break;
            case R.id.rbEve:
                // Status 5 is the same code that a request-code 111 result and cancelSuccess("5")
                // reload.
                dataSource.setParameters(5);
                mvcHelper.setDataSource(dataSource);
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
                break;
            case R.id.rbFinish:
                dataSource.setParameters(2);
                mvcHelper.setDataSource(dataSource);
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
                break;
            case R.id.tvEve:
                // Opens EvaluationActivity with startActivity, so no result comes back.
                intent = new Intent(getContext(), EvaluationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void itemOnclick(int position, Integer item) {
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        // The detail screen reads the appointment id from "houseId" and the row index as a string
        // from "position".
        intent.putExtra("houseId",item);
        intent.putExtra("position",String.valueOf(position));
        // The host must be a HouseSubscribeActivity for this cast. Starting from the activity
        // sends the result to the activity with REQUEST_DETAIL_CODE.
        HouseSubscribeActivity activity = (HouseSubscribeActivity) getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE){
            if (data != null){
                String position = data.getStringExtra("position");
                TextUtils.isEmpty(position);
            }
        }

        // An OK result with request code 111 reloads the list with status 5 and keeps the current
        // adapter.
        if(resultCode == Activity.RESULT_OK && requestCode == 111){
            dataSource.setParameters(5);
            mvcHelper.setDataSource(dataSource);
            mvcHelper.setAdapter(adapter);
            mvcHelper.refresh();
        }
    }

    @Override
    public void cancelSuccess(String type) {
        // The type string must be numeric, or parseInt throws NumberFormatException. For example,
        // "1" reloads the list with status 1.
        dataSource.setParameters(Integer.parseInt(type));
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }
}
