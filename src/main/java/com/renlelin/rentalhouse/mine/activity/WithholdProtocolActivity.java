/*
 * Shows the withholding authorization agreement in a WebView, loading the URL passed as an extra
 * or a built-in default. When the from-page extra is set, the agree/disagree bar is hidden and the
 * page is view-only. Otherwise agreeing passes phone, name and id card on to ConfirmInfoActivity
 * and closes this screen, while disagreeing just closes it.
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

/*
    代扣产品授权协议
 */
public class WithholdProtocolActivity extends BaseActivity {
    public static final String KEY_FROM = "from_page";
    /**
     * Only the launch overloads that take a url set this key; without it loadData falls back to
     * the default agreement address.
     */
    private static final String KEY_PROTOCOL_URL = "protocol_url";


    private TextView mDisagree;
    private TextView mAgree;
    private LinearLayout mBottomHandle;
    private WebView mContent;


    public static void launch(Context context, String phone, String name, String card, String url){
        Intent intent = new Intent(context, WithholdProtocolActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("id_card", card);
        intent.putExtra(KEY_PROTOCOL_URL, url);
        context.startActivity(intent);
    }

    public static void launch(Context context, String phone, String name, String card){
        Intent intent = new Intent(context, WithholdProtocolActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("id_card", card);
        context.startActivity(intent);
    }

    /**
     * Sets the from-page extra, so the bar is hidden and the agree handler, which would fall back
     * to empty identity values, cannot be reached from this entry.
     */
    public static void launch(Context context, String from, String url){
        Intent intent = new Intent(context, WithholdProtocolActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_PROTOCOL_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_withhold_protocol;
    }

    @Override
    protected void findView() {
        mDisagree = $(R.id.tv_disagree);
        mAgree = $(R.id.tv_agree);
        mBottomHandle = $(R.id.layout_bottom_handle);
        mContent = $(R.id.wv_protocol_content);

        // Only presence is checked; any from value, even an empty one, hides the bar.
        if (getIntent().hasExtra(KEY_FROM)){
            mBottomHandle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void regListener() {
        setOnClick(mDisagree, mAgree);
    }

    @Override
    protected void loadData() {
        // Settings are applied before loadUrl so JavaScript and the viewport options are in effect
        // for the first page load.
        webiewSetting();
        if (getIntent().hasExtra(KEY_PROTOCOL_URL)){
            mContent.loadUrl(getIntent().getStringExtra(KEY_PROTOCOL_URL));
        }else {
            mContent.loadUrl("https://app-h5.example/wallet/agreement");
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.tv_disagree:
                finish();
                break;
            case R.id.tv_agree:
                // Presence of the phone extra decides whether all three identity values are
                // forwarded or replaced by empty strings.
                if (getIntent().hasExtra("phone")){
                    String phone = getIntent().getStringExtra("phone");
                    String name = getIntent().getStringExtra("name");
                    String card = getIntent().getStringExtra("id_card");
                    ConfirmInfoActivity.launch(this, phone, name, card);
                }else {
                    ConfirmInfoActivity.launch(this, "", "", "");
                }
                // Finishes after either branch so Back from the confirmation screen skips the
                // agreement.
                finish();
                break;
        }
    }

    private void webiewSetting(){
        WebSettings webSettings = mContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the WebView's width
        // when it is first shown.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // Hides the on-screen zoom buttons while keeping the pinch zoom that the built-in controls
        // enable.
        webSettings.setDisplayZoomControls(false);
        //设置是否启用缓存   默认值 LOAD_DEFAULT
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用或禁用WebView访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // Used to decode pages that do not declare their own text encoding.
        webSettings.setDefaultTextEncodingName("utf-8");
    }
}
