/*
 * Repair detail screen with two tabs, repair status and repair details, each a fragment in a
 * ViewPager. loadData creates both fragments and keeps them in fields. switcFrament rebuilds the
 * adapter with those same fragments and returns to the first tab. onActivityResult passes every
 * result to both fragments without checking codes.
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
import com.renlelin.rentalhouse.mine.fragments.OrderDetailFragment;
import com.renlelin.rentalhouse.mine.fragments.OrderStatusFragment;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.ArrayList;

public class RepairDetailActivity extends BaseActivity {

	private TabLayout tbLayout;
	private ViewPager mViewPager;
	private TitleBar tbRepair;
	/**
	 * Titles are matched by position to the fragments added in loadData and switcFrament.
	 */
	private String[] tabs = {"报修状态", "报修详情"};
	private OrderStatusFragment orderStatusFragment;
	private OrderDetailFragment orderDetailFragment;

	public static final int REQUEST_DETAIL_CODE = 100;

	@Override
	protected int loadLayout() {
		return R.layout.activity_house_repair_detail;
	}

	@Override
	protected void findView() {
		tbLayout = $(R.id.tb_look_subscribe);
		mViewPager = $(R.id.vp_look_subscribe);
		tbRepair = $(R.id.tbRepair);
	}

	@Override
	protected void regListener() {

	}

	@Override
	protected void loadData() {
		orderStatusFragment = OrderStatusFragment.newInstance();
		orderDetailFragment = OrderDetailFragment.newInstance();
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(orderStatusFragment);
		fragments.add(orderDetailFragment);

		SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(), fragments, tabs);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		tbLayout.setupWithViewPager(mViewPager, true);
	}

	/**
	 * Public so it can be called from outside this class. It reuses the existing fragment
	 * instances, so loadData must have run first or the list holds nulls. It resets the pager to
	 * the status tab.
	 */
	public void switcFrament() {
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(orderStatusFragment);
		fragments.add(orderDetailFragment);

		SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(), fragments, tabs);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		tbLayout.setupWithViewPager(mViewPager, true);
	}

	@Override
	protected void processClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request and result code reaches both fragments, so each fragment must check the
		// codes itself.
		orderStatusFragment.onActivityResult(requestCode,resultCode,data);
		orderDetailFragment.onActivityResult(requestCode,resultCode,data);
	}

}
