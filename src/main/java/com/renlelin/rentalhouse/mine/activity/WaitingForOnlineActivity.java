/*
 * Shows the fixed activity_waiting_for_online layout; every BaseActivity hook is left empty, so it
 * binds no views, handles no clicks and loads no data.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class WaitingForOnlineActivity extends BaseActivity {

    @Override
    protected int loadLayout() {
        return R.layout.activity_waiting_for_online;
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
    protected void processClick(View view) {

    }
}
