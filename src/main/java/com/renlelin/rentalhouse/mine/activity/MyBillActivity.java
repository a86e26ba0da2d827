/*
 * Shows the user's bills in two tabs, unpaid first and paid second. loadData builds the two
 * fragments, puts them with the tab titles into SubscribeFragmentAdapter on the ViewPager, and
 * binds the TabLayout to the pager. It depends on findView having set both views already. The
 * unpaid fragment is kept in a field so onActivityResult can forward successful detail results to
 * it.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.SubscribeFragmentAdapter;
import com.renlelin.rentalhouse.mine.fragments.BillFinishedFragment;
import com.renlelin.rentalhouse.mine.fragments.BillUnFinishFragment;

import java.util.ArrayList;

/**
 * 我的账单页面
 */
public class MyBillActivity extends BaseActivity{

    /**
     * Titles are paired with fragments by index: "未缴纳" goes with the unpaid fragment at index 0
     * and "已缴纳" with the paid one at index 1.
     */
    private String[] tabs = new String[]{"未缴纳", "已缴纳"};

    /**
     * 请求详情的requestCode
     */
    public static final int REQUEST_DETAIL_CODE = 100;
    private TabLayout tbLayout;
    private ViewPager mViewPager;
    /**
     * Assigned in loadData and needed by onActivityResult; it is null before loadData runs.
     */
    private BillUnFinishFragment unfinishedFragment;

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void findView() {
        tbLayout = $(R.id.tb_look_subscribe);
        mViewPager = $(R.id.vp_look_subscribe);
    }

    @Override
    protected void regListener() {
    }

    @Override
    protected void loadData() {
        unfinishedFragment = BillUnFinishFragment.newInstance();
        BillFinishedFragment finishedFragment = BillFinishedFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(unfinishedFragment);
        fragments.add(finishedFragment);
        SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(),fragments,tabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Runs after setAdapter so the tab labels come from the adapter; true keeps the tabs in
        // sync if the adapter changes.
        tbLayout.setupWithViewPager(mViewPager,true);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful detail result is forwarded, and only to the unpaid
        // list. super is not called, so other results stop here.
        if (resultCode == RESULT_OK&&requestCode == REQUEST_DETAIL_CODE){
            unfinishedFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
