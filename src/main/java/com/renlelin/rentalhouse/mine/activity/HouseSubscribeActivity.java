/*
 * Shows a booking's viewing appointments in two swipeable tabs: the unfinished list first, then
 * the finished list. loadData builds both fragments and hands them, with the tab titles, to
 * SubscribeFragmentAdapter on the ViewPager, then binds the TabLayout to that pager. It relies on
 * findView having already set both views. The unfinished fragment is kept in a field so that
 * onActivityResult can pass detail results to it.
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
import com.renlelin.rentalhouse.mine.fragments.SubscribeFinishedFragment;
import com.renlelin.rentalhouse.mine.fragments.SubscribeUnfinishedFragment;

import java.util.ArrayList;

/**
 *
 * function:查看预约页面
 */
public class HouseSubscribeActivity extends BaseActivity{
    /**
     * Titles are matched to fragments by index, so this order must follow the order the fragments
     * are added in loadData: index 0 is unfinished, index 1 is finished.
     */
    private String[] tabs = new String[]{"未完成约看", "已完成约看"};

    /**
     * 请求详情的requestCode
     */
    public static final int REQUEST_DETAIL_CODE = 100;
    private TabLayout tbLayout;
    private ViewPager mViewPager;
    /**
     * Set only in loadData, and used later to forward detail results; it stays null until loadData
     * runs.
     */
    private SubscribeUnfinishedFragment unfinishedFragment;

    @Override
    protected int loadLayout() {
        return R.layout.activity_house_subscribe;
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
        unfinishedFragment = SubscribeUnfinishedFragment.newInstance();
        SubscribeFinishedFragment finishedFragment = SubscribeFinishedFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(unfinishedFragment);
        fragments.add(finishedFragment);
        SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(),fragments,tabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Called after setAdapter so the tabs take their titles from the adapter; the true flag
        // makes the tabs rebuild if the adapter's contents change.
        tbLayout.setupWithViewPager(mViewPager,true);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful detail result reaches a fragment, and only the
        // unfinished list gets it. super is not called, so every other result is dropped here.
        if (resultCode == RESULT_OK&&requestCode == REQUEST_DETAIL_CODE){
           unfinishedFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
