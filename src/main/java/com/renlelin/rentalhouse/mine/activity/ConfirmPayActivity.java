/*
 * Shows the static activity_confirm_pay layout. Every BaseActivity hook is empty, so it finds no
 * views, registers no listeners, loads no data and ignores clicks.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {
    @Override
    protected int loadLayout() {
        return R.layout.activity_confirm_pay;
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
