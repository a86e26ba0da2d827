/*
 * Shows a protocol page in a WebView and lets the user cancel the rent-withholding service for one
 * contract. It must be started with launchForResult, which carries the page URL, the contract id
 * and a list position. Tapping close service opens a confirmation dialog. Confirming calls
 * cancelRentContract with the contract id. If the body's status_code is 200, the screen returns
 * result code 2020 with the same position, so the caller can tell which entry changed.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

public class DisagreeProtocolActivity extends BaseActivity {

    private WebView mContent;
    private TextView mCloseService;
    private static final String KEY_PROTOCOL_URL = "protocol_url";
    private static final String KEY_CONTRACT_ID = "contract_id";
    private static final String KEY_POSITION = "position";

    /**
     * requestCode is passed back to the caller's onActivityResult, together with result code 2020
     * on success.
     */
    public static void launchForResult(Activity context, String url, int contractID, int position, int requestCode) {
        Intent intent = new Intent(context, DisagreeProtocolActivity.class);
        intent.putExtra(KEY_PROTOCOL_URL, url);
        intent.putExtra(KEY_CONTRACT_ID, contractID);
        intent.putExtra(KEY_POSITION, position);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_disagree_protocol;
    }

    @Override
    protected void findView() {
        mContent = $(R.id.wv_protocol_content);
        mCloseService = $(R.id.tv_close_service);
    }

    @Override
    protected void regListener() {
        setOnClick(mCloseService);
    }
    @Override
    protected void loadData() {
        // The settings are applied before loadUrl so that the first load already uses them.
        webiewSetting();
        mContent.loadUrl(getIntent().getStringExtra(KEY_PROTOCOL_URL));
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close_service:
                showCloseDialog();
                break;
            default:
                break;
        }

    }

    private void webiewSetting() {
        WebSettings webSettings = mContent.getSettings();
        // JavaScript is enabled so script-driven protocol pages render.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom is allowed, but the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used only while the server says it is current.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    private void changeProtocolStatus() {
        // A missing extra falls back to 0 for both the position and the contract id.
        final int position = getIntent().getIntExtra(KEY_POSITION,0);
        int id = getIntent().getIntExtra(KEY_CONTRACT_ID,0);
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(IFeedback.class).cancelRentContract(id);
        ServerManager.getObservable(observable,this).subscribe(new RxSubscriber<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                // Success is judged by the status_code in the body, not by the HTTP status. Any
                // other value shows the message and leaves the screen open.
                if(body.getStatus_code() == 200){
                    DisagreeProtocolActivity.this.showToast(body.getMessage());
                    Intent intent = new Intent();
                    intent.putExtra(KEY_POSITION,position);
                    // The caller must compare against 2020 to detect the cancellation. The
                    // returned position identifies which item to update.
                    DisagreeProtocolActivity.this.setResult(2020,intent);
                    DisagreeProtocolActivity.this.finish();
                }else{
                    DisagreeProtocolActivity.this.showToast(body.getMessage());
                }
            }

        });
    }
    private void showCloseDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("关闭服务");
        // The message warns that closing the service takes effect at once and that withholding
        // will stop.
        builder.setMessage("关闭代扣服务实时生效，关闭后将不再为您提供房租代扣服务，确认解除请点击“确定解除");
        builder.setPositiveButton("确定解除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog dismisses itself after a button click, so the request starts as soon
                // as the dialog closes.
                changeProtocolStatus();
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
