/*
 * Rent payment screen whose only wired control, the confirm button, opens MyBillActivity; it loads
 * no data of its own.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

/**
 * 租金支付页面
 */
public class PayTheRentActivity extends BaseActivity {

    private TextView tvConfirm;

    @Override
    protected int loadLayout() {
        return R.layout.activity_pay_the_rent;
    }

    @Override
    protected void findView() {
        tvConfirm = $(R.id.tvConfirm);
    }

    @Override
    protected void regListener() {
        setOnClick(tvConfirm);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // The intent carries no extras, and this activity is not finished before the bill
                // screen starts.
                Intent billForintent = new Intent(this, MyBillActivity.class);
                startActivity(billForintent);
                break;
        }
    }
}
