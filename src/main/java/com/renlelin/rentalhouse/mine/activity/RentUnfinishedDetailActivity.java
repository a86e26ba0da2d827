/*
 * Shows only its layout; it binds no views, registers no listeners and loads no data.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

/**
 * @readme 未签约
 */
public class RentUnfinishedDetailActivity extends BaseActivity {


	@Override
	protected int loadLayout() {
		return R.layout.activity_rent_unfinished_detail;
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void regListener() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void processClick(View v) {

	}
}
