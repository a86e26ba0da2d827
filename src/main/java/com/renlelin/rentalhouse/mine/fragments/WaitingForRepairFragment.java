/*
 * Shows the repair list for category "0" in a pull-to-refresh RecyclerView. loadData sets it up
 * and loads it first through an MVCUltraHelper, a ForRepairDataSource and an AllForRepairAdapter
 * that reports taps to itemOnclick. A tap opens RepairDetailActivity through the host
 * MyRepairActivity, passing the item id. When a detail result returns with "currentItem" of "0",
 * "1" or "2", onActivityResult reloads this list, while RepairingFragment takes "3". isGetData
 * follows the resume and pause callbacks.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.AllForRepairAdapter;
import com.renlelin.rentalhouse.mine.dataSource.ForRepairDataSource;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.shizhefei.mvc.MVCUltraHelper;

public class WaitingForRepairFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private AllForRepairAdapter adapter;
    /**
     * True between onResume and onPause: onResume sets it and onPause clears it.
     */
    private boolean isGetData = false;

    public static WaitingForRepairFragment newInstance() {
        Bundle args = new Bundle();
        WaitingForRepairFragment fragment = new WaitingForRepairFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_house_repair, null);
    }

    @Override
    protected void findView(View view) {
        ptrFrameLayout = $(R.id.ptr_house_subscribe);
        mRecyclerView = $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "0"));
        adapter = new AllForRepairAdapter(getContext());
        // This listener link is what sends row taps to itemOnclick.
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        // The helper gets both its data source and its adapter before refresh() starts the load.
        mvcHelper.refresh();
    }


    @Override
    protected void regListener() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Adds nothing and returns whatever BaseFragment's version gives for this transition.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so the next onResume finds it false and sets it again.
        isGetData = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isGetData) {
            isGetData = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getUserVisibleHint();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Same steps as loadData: a new helper, data source "0", a new adapter tied to this fragment,
     * then refresh().
     */
    private void initData() {
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "0"));
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void itemOnclick(int position, Integer id) {
        Intent intent = new Intent(getContext(), RepairDetailActivity.class);
        // Only the id goes to the detail page, under "Id". With no row position, a result can only
        // reload the whole list.
        intent.putExtra("Id", id);
        // The request is started on the host activity, so the result goes to that activity, and
        // this fragment's onActivityResult runs only if the activity passes it along. The cast to
        // MyRepairActivity means any other host throws ClassCastException.
        if (getActivity() != null) {
            ((MyRepairActivity) getActivity()).startActivityForResult(intent, MyRepairActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 105 && data != null) {
            String currentItem = data.getStringExtra("currentItem");
            // Three values share one reload: "0", "1" or "2". A null extra fails every equals
            // check, so nothing happens, and "3" is left to RepairingFragment.
            if ("1".equals(currentItem) || "0".equals(currentItem) || "2".equals(currentItem)) {
                // The old adapter is kept, so its click listener stays, and only the data source
                // is swapped before refresh().
                mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "0"));
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
            }
        }
    }
}
