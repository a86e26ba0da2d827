/*
 * Shows a protocol page in a WebView and lets the user agree or decline. launch packs the page URL
 * and a company id into the starting intent, and loadData configures the WebView before loading
 * that URL. Agreeing opens AccountDeductionsActivity with the company id and closes this screen;
 * declining only closes it.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class SignProtocolActivity extends BaseActivity {
    private static final String KEY_PROTOCOL_URL = "protocol_url";
    private static final String KEY_COMPANY_ID = "company_id";
    private WebView mContent;
    private TextView mDisagree;
    private TextView mAgree;
    private LinearLayout mBottomHandle;

    /**
     * Callers start the screen through this method, so the two extras are always stored under
     * these keys.
     */
    public static void launch(Context context, String protocolUrl, int companyId) {
        Intent intent = new Intent(context, SignProtocolActivity.class);
        intent.putExtra(KEY_PROTOCOL_URL, protocolUrl);
        intent.putExtra(KEY_COMPANY_ID, companyId);
        context.startActivity(intent);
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
        webiewSetting();
        mContent.loadUrl(getIntent().getStringExtra(KEY_PROTOCOL_URL));
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_disagree:
                finish();
                break;
            case R.id.tv_agree:
                // If the extra is missing this yields 0, which is passed on unchanged.
                int companyId = getIntent().getIntExtra(KEY_COMPANY_ID, 0);
                AccountDeductionsActivity.launch(this, companyId);
                // Finishing after the launch keeps the protocol screen off the back stack, so
                // pressing back on the next screen skips it.
                finish();
                break;
            default:
                break;
        }
    }

    private void webiewSetting() {
        WebSettings settings = mContent.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page to the screen width; zoom works
        // only by pinching because the on-screen buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The cached copy is used only while the server says it is current, so a changed protocol
        // is shown.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JavaScript自动打开窗口
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
    }
}
