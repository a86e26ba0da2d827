/*
 * Shows the subscription list built from HouseSubscribeDataSource with argument 0 in a
 * pull-to-refresh RecyclerView. loadData creates the helper and adapter once, and onResume
 * attaches a new data source and refreshes on every resume. A row tap opens
 * HouseSubscribeDetailActivity through the host HouseSubscribeActivity, passing the id and the row
 * position. When RESULT_OK comes back, onActivityResult hands that position to adapter.notifyItem.
 * The host must be a HouseSubscribeActivity, and it has to pass its results on for that step to
 * run.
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
import com.renlelin.rentalhouse.mine.dataSource.HouseSubscribeDataSource;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.MyLoadViewHelper;
import com.shizhefei.mvc.MVCUltraHelper;

public class SubscribeUnfinishedFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private HouseSubscribeAdapter adapter;
    public static SubscribeUnfinishedFragment newInstance() {
        Bundle args = new Bundle();
        SubscribeUnfinishedFragment fragment = new SubscribeUnfinishedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_house_subscribe,null);
    }

    @Override
    protected void findView(View view) {
        ptrFrameLayout = $(R.id.ptr_house_subscribe);
        mRecyclerView = $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Created once, ahead of onResume, which would throw a NullPointerException on mvcHelper
        // if loadData had not run.
        mvcHelper = new MVCUltraHelper(ptrFrameLayout, new MyLoadViewHelper(), new MyLoadMoreHelper(getContext()));
        adapter=new HouseSubscribeAdapter(getContext());
        adapter.setItemOnclickListener(this);
    }


    @Override
    protected void regListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume swaps in a new data source for argument 0 and reloads, while the adapter and
        // its click listener stay.
        mvcHelper.setDataSource(new HouseSubscribeDataSource(getContext(), 0));
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    public void itemOnclick(int position, Integer id) {
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        intent.putExtra("houseId",id);
        // The row position goes out as text, so row 2 becomes "2", and it comes back in the result
        // under the same key.
        intent.putExtra("position",String.valueOf(position));
        // The request is started on the host activity, so Android delivers the result to that
        // activity, and it reaches onActivityResult here only if the activity forwards it. A
        // detached fragment has no activity, and the tap is then ignored.
        if (getActivity() != null) {
            ((HouseSubscribeActivity) getActivity()).startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE && data != null) {
            String position = data.getStringExtra("position");
            // An absent or empty "position" is skipped. A returned "2" becomes notifyItem(2), and
            // text that is not a number makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(position)) {
                adapter.notifyItem(Integer.parseInt(position));
            }
        }
    }
}
