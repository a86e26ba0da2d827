/*
 * Confirms that feedback was sent and hands "refresh" = "2" back to its caller. The title bar's
 * back view and the hardware back key take the same path: set RESULT_OK with that extra, then
 * finish. FeedbackActivity forwards the extra, so the record list reloads.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.view.TitleBar;

/**
 * 提交成功  Activity
 */

public class FeedbackResultActivity extends BaseActivity {

    private TitleBar tbFeedBack;

    @Override
    protected int loadLayout() {
        return R.layout.activity_feedback_result;
    }

    @Override
    protected void findView() {
        tbFeedBack = $(R.id.tbFeedBack);
        tbFeedBack.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("refresh", "2");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, so the default back handling, which would close
        // without this result, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("refresh", "2");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
