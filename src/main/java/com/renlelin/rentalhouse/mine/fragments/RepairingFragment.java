/*
 * Shows a repair list for one category, picked by the string "3" handed to ForRepairDataSource, in
 * a pull-to-refresh RecyclerView driven by an MVCUltraHelper. loadData builds the helper, adapter
 * and data source and fires the first refresh. The adapter reports taps back to itemOnclick, which
 * opens RepairDetailActivity through the host MyRepairActivity. When a detail result comes back
 * with "currentItem" equal to "3", onActivityResult reloads the same category into the same
 * adapter. The host must be a MyRepairActivity, since onAttach and itemOnclick both cast to it.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Context;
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

public class RepairingFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private AllForRepairAdapter adapter;
    MyRepairActivity parentActivity = (MyRepairActivity) getActivity();
    /**
     * Holds the host's currentItem() as read once in onAttach, and nothing in this class updates
     * it afterwards.
     */
    private int position;
    public static RepairingFragment newInstance() {
        Bundle args = new Bundle();
        RepairingFragment fragment = new RepairingFragment();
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "3"));
        adapter = new AllForRepairAdapter(getContext());
        // Registering this fragment as the listener is what routes row taps to itemOnclick below.
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        // refresh() runs only after the data source and adapter are both set, so the load has
        // somewhere to put its rows.
        mvcHelper.refresh();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach receives the host as a Context, and the cast throws ClassCastException if the
        // fragment is placed in any other activity.
        position = ((MyRepairActivity) context).currentItem();
    }



    @Override
    protected void regListener() {

    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume, so the list changes only through loadData and
        // onActivityResult.
        super.onResume();
    }

    @Override
    protected void processClick(View v) {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getUserVisibleHint();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            isVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Repeats loadData's setup step for step: a new helper, a new "3" data source, a new adapter
     * wired to this fragment, then a refresh.
     */
    private void initData(){
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "3"));
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    public void itemOnclick(int position, Integer id) {
        Intent intent = new Intent(getContext(), RepairDetailActivity.class);
        // The detail screen gets the id under "Id" and no row position is sent, so a result cannot
        // point at one row and the whole list is reloaded instead.
        intent.putExtra("Id",id);
        if (getActivity() != null) {
            ((MyRepairActivity) getActivity()).startActivityForResult(intent, MyRepairActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that has RESULT_OK, request code 105 and a non-null intent is handled, and
        // anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 105 && data != null) {
            String currentItem = data.getStringExtra("currentItem");
            // With the literal first, a missing "currentItem" extra (null) just fails the test.
            // Only "3" reloads this list, while "0", "1" and "2" are handled by
            // WaitingForRepairFragment.
            if ("3".equals(currentItem)) {
                mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "3"));
                // The existing adapter is reused, so the listener set in loadData stays in place.
                // Only the data source is new before refresh() reloads.
                mvcHelper.setAdapter(adapter);
                mvcHelper.refresh();
            }
        }
    }
}
