/*
 * Shows the subscription list built from HouseSubscribeDataSource with argument 1 in a
 * pull-to-refresh RecyclerView. loadData only prepares the helper, with custom load and load-more
 * views, and the adapter. onResume attaches a fresh data source and refreshes, so the list reloads
 * each time the fragment resumes. Tapping a row opens HouseSubscribeDetailActivity for that id,
 * with no result expected.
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
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.HouseSubscribeAdapter;
import com.renlelin.rentalhouse.mine.dataSource.HouseSubscribeDataSource;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.MyLoadViewHelper;
import com.shizhefei.mvc.MVCUltraHelper;

public class SubscribeFinishedFragment extends BaseFragment implements ItemOnclickListener<Integer>{
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView mRecyclerView;
    private HouseSubscribeAdapter adapter;

    public static SubscribeFinishedFragment newInstance() {
        Bundle args = new Bundle();
        SubscribeFinishedFragment fragment = new SubscribeFinishedFragment();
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
        // The helper and adapter are created once here and reused on every resume. onResume
        // dereferences mvcHelper, so loadData must have run before it.
        mvcHelper = new MVCUltraHelper(ptrFrameLayout, new MyLoadViewHelper(), new MyLoadMoreHelper(getContext()));
        adapter=new HouseSubscribeAdapter(getContext());
        // Registering this fragment routes row taps to itemOnclick.
        adapter.setItemOnclickListener(this);
    }

    @Override
    protected void regListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new data source is set on each resume while the adapter stays the same, so coming back
        // from the detail page shows freshly loaded rows.
        mvcHelper.setDataSource(new HouseSubscribeDataSource(getContext(), 1));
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
        // This is a plain startActivity: no position or request code is sent and no result is read
        // back. The list is therefore updated only by the reload in onResume.
        startActivity(intent);
    }
}
