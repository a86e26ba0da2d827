/*
 * Shows one list in a pull-to-refresh layout, rebuilt on every resume from a RentDataSource given
 * parameter 0 and drawn by a RentHouseAdapter. A row tap opens HouseSubscribeDetailActivity
 * through the host HouseSubscribeActivity. It carries the row's id and its position as text, so
 * the host must be that activity. onActivityResult is the return path for that request.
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
import com.renlelin.rentalhouse.home.dataSource.RentDataSource;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.HouseSubscribeAdapter;
import com.renlelin.rentalhouse.mine.adapter.RentHouseAdapter;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.shizhefei.mvc.MVCUltraHelper;

/**
 * The Integer in ItemOnclickListener is the row's id, which itemOnclick forwards as the "houseId"
 * extra.
 */
public class RentUnfinishedFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrLayout;
    private RecyclerView mRecyclerView;
    private HouseSubscribeAdapter adapter;

    /**
     * The arguments are an empty Bundle, so every instance starts the same and all setup comes
     * from the lifecycle hooks below.
     */
    public static RentUnfinishedFragment newInstance() {
        Bundle args = new Bundle();
        RentUnfinishedFragment fragment = new RentUnfinishedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // Inflating with a null parent means the root view's layout_ attributes are not applied
        // here.
        return inflater.inflate(R.layout.fragment_house_rent_unfinished,null);
    }

    @Override
    protected void findView(View view) {
        ptrLayout= $(R.id.ptr_house_subscribe);
        mRecyclerView= $(R.id.rv_house_subscribe);
        // A LinearLayoutManager with no orientation given lays rows out vertically, and the
        // RecyclerView shows nothing until it has a layout manager.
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

    }

    @Override
    public void itemOnclick(int position, Integer id) {
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        intent.putExtra("houseId",id);
        // The position travels as a String: row 4 becomes "4", and onActivityResult turns it back
        // with Integer.parseInt.
        intent.putExtra("position",String.valueOf(position));
        // getActivity() is null once the fragment is detached, and the tap is then dropped. The
        // request is started on the activity, so Android returns the result to the activity's
        // onActivityResult, and this fragment sees it only if the activity passes it on.
        if (getActivity() != null) {
            ((HouseSubscribeActivity) getActivity()).startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK and non-null data is handled. A missing or empty
        // "position" changes nothing, and non-numeric text makes parseInt throw. The list shows a
        // RentHouseAdapter, so no subscribe adapter is set; onResume reloads the list instead.
        if (resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE && data != null) {
            String position = data.getStringExtra("position");
            if (!TextUtils.isEmpty(position) && adapter != null) {
                adapter.notifyItem(Integer.parseInt(position));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper and data source are built on each resume, so every return to this screen,
        // including coming back from the detail page, loads the list afresh.
        mvcHelper = new MVCUltraHelper(ptrLayout);
        RentDataSource dataSource=new RentDataSource(getActivity());
        dataSource.setParameters(0);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new RentHouseAdapter(getContext(),0));
        // refresh() comes after both setDataSource and setAdapter, so the load has a source to
        // read and an adapter to fill.
        mvcHelper.refresh();
    }
}
