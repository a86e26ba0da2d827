/*
 * Shows a rental protocol page in a WebView and lets the user agree or disagree. Both buttons call
 * changeProtocolStatus, with 1 for agree and 2 for disagree, sending the company id from the
 * launch intent. On a 200 reply the screen returns result code 2020 with the list position and the
 * chosen status; otherwise it shows the server message. Two launchers exist: one passes a URL and
 * a type, the other a URL, company id and list position.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.AgreeProtocolBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

public class AgreeProtocolActivity extends BaseActivity {
    private WebView mContent;
    private TextView mDisagree, mAgree;
    private LinearLayout mBottomHandle;
    private int companyID;
    private static final String KEY_COMPANY_ID = "company_ID";
    private static final String KEY_PROTOCOL_URL = "protocol_url";
    private static final String KEY_PROTOCOL_TYPE = "protocol_type";
    /**
     * Public so callers can read the result extras, whose literal keys "position" and
     * "protocol_status" match these two constants.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_PROTOCOL_STATUS = "protocol_status";

    /**
     * 房东/房客，租赁协议查看和租赁状态变更
     *
     * @param context
     */
    public static void launchForResult(Activity context, String url, String type, int requestCode) {
        // This overload carries no company id or position, so both read back as 0 later.
        Intent intent = new Intent(context, AgreeProtocolActivity.class);
        intent.putExtra(KEY_PROTOCOL_URL, url);
        intent.putExtra(KEY_PROTOCOL_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 房东/房客，租赁状态变更
     *
     * @param context
     */
    public static void launchForResult(Activity context, String url, int companyID, int position, int requestCode) {
        Intent intent = new Intent(context, AgreeProtocolActivity.class);
        intent.putExtra(KEY_PROTOCOL_URL, url);
        intent.putExtra(KEY_COMPANY_ID, companyID);
        intent.putExtra(KEY_POSITION, position);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agree_protocol;
    }

    @Override
    protected void findView() {
        mDisagree = $(R.id.tv_disagree);
        mAgree = $(R.id.tv_agree);
        mBottomHandle = $(R.id.layout_bottom_handle);
        mContent = $(R.id.wv_protocol_content);
    }

    @Override
    protected void regListener() {
        setOnClick(mDisagree, mAgree);
    }

    @Override
    protected void loadData() {
        // Settings are applied before loadUrl so the first page load already uses them.
        webiewSetting();
        // Defaults to 0 when the screen is launched through the URL-and-type overload.
        companyID = getIntent().getIntExtra(KEY_COMPANY_ID, 0);
        mContent.loadUrl(getIntent().getStringExtra(KEY_PROTOCOL_URL));
    }

    @Override
    protected void processClick(View v) {
        // Agree sends 1 and disagree sends 2, matching the values documented on
        // changeProtocolStatus.
        switch (v.getId()) {
            case R.id.tv_agree:
                changeProtocolStatus(1);
                break;
            case R.id.tv_disagree:
                changeProtocolStatus(2);
                break;
        }
    }

    private void webiewSetting() {
        WebSettings webSettings = mContent.getSettings();
        // JavaScript is on, and windows may be opened by script automatically.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits the page to the screen width. Pinch zoom is
        // allowed, and the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 改变房东租赁状态
     */
    private void changeRentalStatus() {
        // Sends a fixed value of 1. On success it returns 2020 with no extras, unlike
        // changeProtocolStatus.
        Observable<Response<AgreeProtocolBean>> observable = ServerManager.getInterface(IFeedback.class)
                .changeRentalStatus(1);
        ServerManager.getObservable(observable, this)
                .subscribe(new RxSubscriber<AgreeProtocolBean>(this) {
                    @Override
                    protected void _onNext(AgreeProtocolBean body, Headers headers) {
                        if (body.getStatus_code() == 200) {
                            setResult(2020);
                            finish();
                        } else {
                            showToast(body.getMessage());
                        }

                    }
                });
    }

    /**
     * 改变租客租赁状态
     */
    private void changeTalentStatus() {
        // Same flow as changeRentalStatus, but against the tenant status request.
        Observable<Response<AgreeProtocolBean>> observable = ServerManager.getInterface(IFeedback.class)
                .changeTalentStatus(1);
        ServerManager.getObservable(observable, this)
                .subscribe(new RxSubscriber<AgreeProtocolBean>(this) {
                    @Override
                    protected void _onNext(AgreeProtocolBean body, Headers headers) {
                        if (body.getStatus_code() == 200) {
                            setResult(2020);
                            finish();
                        } else {
                            showToast(body.getMessage());
                        }

                    }
                });
    }

    /**
     * 改变全部租赁状态
     */
    private void changeAllRentStatus() {
        // Sends fixed values 1 and 1. Success returns 2020 without extras.
        Observable<Response<AgreeProtocolBean>> observable = ServerManager.getInterface(IFeedback.class)
                .changeAllRentStatus(1, 1);
        ServerManager.getObservable(observable, this)
                .subscribe(new RxSubscriber<AgreeProtocolBean>(this) {
                    @Override
                    protected void _onNext(AgreeProtocolBean body, Headers headers) {
                        if (body.getStatus_code() == 200) {
                            setResult(2020);
                            finish();
                        } else {
                            showToast(body.getMessage());
                        }

                    }
                });
    }

    /**
     * 改变协议状态
     * @param status 1 同意，2 不同意
     */
    private void changeProtocolStatus(int status) {
        // Read before the request and held in a final local so the callback can return it;
        // defaults to 0 if absent.
        final int position = getIntent().getIntExtra(KEY_POSITION, 0);
        Observable<Response<AgreeProtocolBean>> observable = ServerManager.getInterface(IFeedback.class)
                .changeProtocolStatus(companyID, status);

        ServerManager.getObservable(observable, this)
                .subscribe(new RxSubscriber<AgreeProtocolBean>(this) {
                    @Override
                    protected void _onNext(AgreeProtocolBean body, Headers headers) {
                        if (body.getStatus_code() == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            intent.putExtra("protocol_status", status);
                            // Result code 2020 is shared with the other status methods, but here
                            // the intent also carries the position and the status sent. For
                            // example, tapping disagree when launched for row 3 returns position 3
                            // and protocol_status 2.
                            setResult(2020, intent);
                            finish();
                        } else {
                            showToast(body.getMessage());
                        }

                    }
                });
    }
}
