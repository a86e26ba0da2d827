/*
 * Shows a message centre whose bill and lease rows display the newest message's date and title
 * plus an unread badge, refreshed by a "getCenterMsg" request every time the screen resumes. The
 * request's callback writes straight into the TextViews that findView looked up. The five rows all
 * open BillingServiceActivity from processClick. Only the bill and lease rows add a "type" extra
 * of "bill" or "lease"; the account, helper and sales rows send none.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.CenterMsgDataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息页面
 */
public class NewsCenterActivity extends BaseActivity {

    private LinearLayout llNewHelper;
    private LinearLayout llAccountServer;
    private LinearLayout llBillingService;
    private LinearLayout llTheLeaseService;
    private LinearLayout llSalesService;

    private TextView tvBillNewsNumber;
    private TextView tvBillNews;
    private TextView tvBillDate;
    private TextView tvLeaseDate;
    private TextView tvTheLeaseServiceNumber;
    private TextView tvLeaseService;

    @Override
    protected int loadLayout() {
        return R.layout.activity_news_center;
    }

    @Override
    protected void findView() {
        llNewHelper = $(R.id.llNewHelper);
        llAccountServer = $(R.id.llAccountServer);
        llBillingService = $(R.id.llBillingService);
        llTheLeaseService = $(R.id.llTheLeaseService);
        llSalesService = $(R.id.llSalesService);

        tvBillNewsNumber = $(R.id.tvBillNewsNumber);
        tvBillNews = $(R.id.tvBillNews);
        tvBillDate = $(R.id.tvBillDate);
        tvLeaseDate = $(R.id.tvLeaseDate);
        tvTheLeaseServiceNumber = $(R.id.tvTheLeaseServiceNumber);
        tvLeaseService = $(R.id.tvLeaseService);


    }

    @Override
    protected void regListener() {
        // All five rows share the single processClick dispatcher, which tells them apart by view
        // id.
        setOnClick(llNewHelper, llAccountServer, llBillingService, llTheLeaseService, llSalesService);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Fetching here rather than in loadData re-requests the counts each time the screen
        // returns to the foreground, for example after coming back from BillingServiceActivity.
        getNews();
    }

    @Override
    protected void processClick(View view) {
        // Only the bill and lease cases put a "type" extra on the intent; the other three cases
        // start the same activity with no extras.
        switch (view.getId()) {
            case R.id.llAccountServer:
                //账户服务
                Intent AccountServer = new Intent(this, BillingServiceActivity.class);
                startActivity(AccountServer);
                break;

            case R.id.llBillingService:
                //账单服务
                Intent billingIntent = new Intent(this, BillingServiceActivity.class);
                billingIntent.putExtra("type","bill");
                startActivity(billingIntent);
                break;

            case R.id.llNewHelper:
                //新手助手
                Intent NewHelperIntent = new Intent(this, BillingServiceActivity.class);
                startActivity(NewHelperIntent);
                break;

            case R.id.llSalesService:
                //售后服务
                Intent SalesService = new Intent(this, BillingServiceActivity.class);
                startActivity(SalesService);
                break;

            case R.id.llTheLeaseService:
                //租赁服务
                Intent TheLeaseService = new Intent(this, BillingServiceActivity.class);
                TheLeaseService.putExtra("type","lease");
                startActivity(TheLeaseService);
                break;
        }
    }

    private void getNews() {
        // The request carries no parameters, so the map stays empty.
        Map<String, Object> map = new HashMap<>();
        doRequestImpl("getCenterMsg", map, new ProgressSubscriber<CenterMsgDataClass>(this, true) {
            @Override
            public void onNext(CenterMsgDataClass dc) {
                // Both dates are written before either unread check, so they update whatever the
                // counts are.
                tvBillDate.setText(dc.data.msg.bill.first.date);
                tvLeaseDate.setText(dc.data.msg.lease.first.date);

                // unread_count is a string and only the exact text "0" hides the badge. For
                // example, "3" shows the badge reading "3", while null or "00" still takes the
                // else branch.
                if ("0".equals(dc.data.msg.bill.unread_count)){

                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so the row
                    // does not shift when the count drops to zero.
                    tvBillNewsNumber.setVisibility(View.INVISIBLE);
                    // The placeholder is used only when there are no unread messages and the first
                    // title is empty. With unread messages, the title is shown as it comes.
                    if (TextUtils.isEmpty(dc.data.msg.bill.first.title)){
                        tvBillNews.setText("暂无消息");
                    }else {
                        tvBillNews.setText(dc.data.msg.bill.first.title);
                    }

                }else {

                    tvBillNewsNumber.setVisibility(View.VISIBLE);
                    tvBillNewsNumber.setText(dc.data.msg.bill.unread_count);
                    tvBillNews.setText(dc.data.msg.bill.first.title);
                }

                // The lease row follows the same rules as the bill row, using its own badge and
                // title views.
                if ("0".equals(dc.data.msg.lease.unread_count)){
                    tvTheLeaseServiceNumber.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(dc.data.msg.lease.first.title)){
                        tvLeaseService.setText("暂无消息");
                    }else {
                        tvLeaseService.setText(dc.data.msg.lease.first.title);
                    }
                }else {
                    tvTheLeaseServiceNumber.setVisibility(View.VISIBLE);
                    tvTheLeaseServiceNumber.setText(dc.data.msg.lease.unread_count);
                    tvLeaseService.setText(dc.data.msg.lease.first.title);
                }

            }
        });
    }
}
