/*
 * Security settings screen whose single row opens ChangePasswordActivity.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class SecurityCenterActivity extends BaseActivity {

	private LinearLayout llChangePassword;



	@Override
	protected int loadLayout() {
		return R.layout.activity_security_center;
	}

	@Override
	protected void findView() {
		llChangePassword = $(R.id.llChangePassword);
	}

	@Override
	protected void regListener() {
		setOnClick(llChangePassword);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
			// Only the change-password row is registered in regListener, so this is the only click
			// case that can occur.
			case R.id.llChangePassword:
				Intent intentForPassword = new Intent(this,ChangePasswordActivity.class);
				startActivity(intentForPassword);
				break;
		}
	}

}
