/*
 * Hosts the house-viewing appointment screens as two tabbed fragments in a ViewPager. loadData
 * creates both fragments once and pairs them by position with the tab titles. switcFrament
 * rebuilds the pager over the same fragment instances to jump to the later tab. Activity results
 * are passed down to both fragments.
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
import com.renlelin.rentalhouse.mine.fragments.AppointmentFinishedFragment;
import com.renlelin.rentalhouse.mine.fragments.AppointmentUnfinishedFragment;

import java.util.ArrayList;

/**
 * 预约看房 列表
 */

public class HouseAppointmentActivity extends BaseActivity {

    /**
     * Public so other classes can use the same request code; results under it reach both fragments
     * through onActivityResult below.
     */
    public static final int REQUEST_DETAIL_CODE = 100;
    private TabLayout tbLayout;
    private ViewPager mViewPager;
    /**
     * Titles by position: the unfinished-appointment fragment sits under the first title and the
     * finished one under the second.
     */
    private String[] tabs = new String[]{"预约说明", "我的预约"};
    private AppointmentUnfinishedFragment unfinishedFragment;
    private AppointmentFinishedFragment finishedFragment;


    @Override
    protected int loadLayout() {
        return R.layout.activity_house_appointment;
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
        unfinishedFragment = AppointmentUnfinishedFragment.newInstance();
        finishedFragment = AppointmentFinishedFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(unfinishedFragment);
        fragments.add(finishedFragment);
        SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(), fragments,
                tabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Passing true makes the tabs rebuild when the adapter's content changes.
        tbLayout.setupWithViewPager(mViewPager, true);
    }

    public void switcFrament() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(unfinishedFragment);
        fragments.add(finishedFragment);
        SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(), fragments,
                tabs);
        mViewPager.setAdapter(adapter);
        // ViewPager clamps an index past the end to the last page, so with two pages this lands on
        // the second tab.
        mViewPager.setCurrentItem(2);
        tbLayout.setupWithViewPager(mViewPager, true);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 让子Fragment接管回调
         */
        unfinishedFragment.onActivityResult(requestCode, resultCode, data);
        // Both fragments see every result, so each one must ignore request codes that are not its
        // own.
        finishedFragment.onActivityResult(requestCode, resultCode, data);
    }
}
