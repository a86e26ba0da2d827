/*
 * Rent management screen with two tabs, unsigned and signed, each backed by a fragment in a
 * ViewPager. loadData builds the fragments, the adapter and the tab links. onActivityResult passes
 * on only OK results for REQUEST_DETAIL_CODE, and only to the unsigned-tab fragment.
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
import com.renlelin.rentalhouse.mine.fragments.RentFinishedFragment;
import com.renlelin.rentalhouse.mine.fragments.RentUnfinishedFragment;

import java.util.ArrayList;

/**
 * @readme 收租管理页面
 */
public class RentManagerActivity extends BaseActivity {

	private TabLayout tbLayout;
	private ViewPager mViewPager;
	/**
	 * Tab titles are matched to the fragments by position, so this order must follow the order of
	 * the fragments list in loadData.
	 */
	private String[] tabs = {"未签约", "已签约"};
	/**
	 * Public so the same request code can be used when a detail screen is started for a result;
	 * onActivityResult compares against it.
	 */
	public static final int REQUEST_DETAIL_CODE = 100;
	private RentUnfinishedFragment unfinishedFragment;

	@Override
	protected int loadLayout() {
		return R.layout.activity_rent_manager;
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
		// Kept in a field because onActivityResult passes results to this fragment.
		unfinishedFragment = RentUnfinishedFragment.newInstance();
		RentFinishedFragment rentFinishedFragment = RentFinishedFragment.newInstance();
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(unfinishedFragment);
		fragments.add(rentFinishedFragment);

		SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(), fragments, tabs);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		// Passing true makes the tabs refresh their titles whenever the pager's adapter changes.
		tbLayout.setupWithViewPager(mViewPager, true);
	}

	@Override
	protected void processClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_DETAIL_CODE){
			unfinishedFragment.onActivityResult(requestCode,resultCode,data);
		}
	}
}
