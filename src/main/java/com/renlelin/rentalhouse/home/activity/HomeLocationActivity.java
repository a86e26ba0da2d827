/*
 * Screen that only inflates its layout: its lifecycle hooks are empty, and finish is overridden
 * solely to play the hold and fade_exit transition as it closes.
 */
package com.renlelin.rentalhouse.home.activity;

import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class HomeLocationActivity extends BaseActivity {


    @Override
    protected int loadLayout() {
        return R.layout.activity_home_location;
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
    protected void processClick(View v){
    }


    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_exit);
    }

}
