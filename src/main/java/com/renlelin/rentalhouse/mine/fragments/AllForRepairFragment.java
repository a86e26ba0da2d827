/*
 * Shows all of the user's repair requests in a pull-to-refresh list, loaded by ForRepairDataSource
 * with status "all" and bound through MVCUltraHelper. loadData builds the helper, data source and
 * adapter, then triggers the first load. Tapping an item opens RepairDetailActivity through the
 * host MyRepairActivity, so that activity receives the result. When a result with request code 105
 * and currentItem "0" or "1" reaches this fragment, the list is rebuilt with a fresh data source
 * and reloaded.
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
import android.widget.LinearLayout;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.AllForRepairAdapter;
import com.renlelin.rentalhouse.mine.dataSource.ForRepairDataSource;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.shizhefei.mvc.MVCUltraHelper;

public class AllForRepairFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private RecyclerView mRecyclerView;
    private AllForRepairAdapter adapter;
    private CusPtrClassicFrameLayout ptrFrameLayout;

    private LinearLayout myRepair;
    /**
     * Set to false in onPause and to true in onResume.
     */
    private boolean isGetData = false;
    public static AllForRepairFragment newInstance() {
        Bundle args = new Bundle();
        AllForRepairFragment fragment = new AllForRepairFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // Inflated without a parent; the base fragment attaches the returned view.
        return inflater.inflate(R.layout.fragment_house_repair, null);
    }

    @Override
    protected void findView(View view) {

        // The pull-to-refresh layout must be found here before loadData, because the helper is
        // built around it.
        ptrFrameLayout = (CusPtrClassicFrameLayout) $(R.id.ptr_house_subscribe);
        mRecyclerView = (RecyclerView) $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The data source and adapter are attached before refresh, because refresh starts the
        // first request and needs both in place.
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "all"));
        adapter = new AllForRepairAdapter(getContext());
        // Item clicks come back to itemOnclick with the repair record's Integer id.
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isGetData){
         isGetData=true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getUserVisibleHint();
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * 判断fragment是否显示与隐藏
     * */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser)
            isVisible();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        mvcHelper = new MVCUltraHelper(ptrFrameLayout);
        mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "all"));
        adapter = new AllForRepairAdapter(getContext());
        adapter.setItemOnclickListener(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void itemOnclick(int position, Integer item) {
        Intent intent = new Intent(getContext(), RepairDetailActivity.class);
        // The detail screen reads the repair id from the "Id" extra.
        intent.putExtra("Id",item);
        // The host must be a MyRepairActivity, or this cast throws. The request is started from
        // the activity, so the result goes to the activity's onActivityResult with
        // REQUEST_DETAIL_CODE.
        MyRepairActivity activity = (MyRepairActivity) getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, MyRepairActivity.REQUEST_DETAIL_CODE);
        }
    }

    /**
     * 修改了其他fragment中的数据 重新加载数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 105 is handled. Among those, a currentItem of "0" or
        // "1" reloads this list; any other value, such as "2", leaves it as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == 105) {
            if (data != null) {
                String currentItem = data.getStringExtra("currentItem");
                if("0".equals(currentItem) || "1".equals(currentItem)){
                    // A new data source starts without the paging state of the earlier load, and
                    // the existing adapter is re-attached before the refresh.
                    mvcHelper.setDataSource(new ForRepairDataSource(getActivity(), "all"));
                    mvcHelper.setAdapter(adapter);
                    mvcHelper.refresh();
                }
            }
        }
    }
}
