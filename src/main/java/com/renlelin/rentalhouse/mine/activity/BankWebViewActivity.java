/*
 * Shows a web page passed in by URL inside a WebView with JavaScript on, plus a title bar that can
 * close the screen or step back through page history. launch stores the URL under "key_url",
 * findView wires the title bar and calls webiewSetting to configure the view, and loadData then
 * loads that URL. Links on the start URL's host stay in the view, while links to other hosts go to
 * an outside app. When a page asks for a file, MyWebChromeClient stores the pending callback in a
 * field and starts a picker for a result; onActivityResult hands the picked Uri back and clears
 * that field, using the request code to choose the one-Uri or the Uri-array callback.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;

public class BankWebViewActivity extends BaseActivity {


    /**
     * loadData and the link filter in webiewSetting both read the URL back under "key_url", so all
     * three must use the same key.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BankWebViewActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    private WebView bankView;
    private TextView tv_title_left_title;
    private ImageView iv_title_menu_back;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank;
    }

    @Override
    protected void findView() {
        bankView = $(R.id.wv_bank_url);
        tv_title_left_title = findViewById(R.id.tv_title_left_title);
        iv_title_menu_back = findViewById(R.id.iv_title_menu_back);

        // The title text closes the screen at once, whatever page history the view holds.
        tv_title_left_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_title_menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen when the current URL contains "Welcome" or
                // there is no history; otherwise it goes back one page. For example, on a page
                // opened by a link from the start page it returns to the start page. onKeyDown
                // applies the same test to the hardware back key.
                if (bankView.getUrl().contains("Welcome") || !bankView.canGoBack()) {
                    finish();
                } else {
                    bankView.goBack();
                }
            }
        });


        webiewSetting();
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("key_url");
        bankView.loadUrl(url);
    }

    @Override
    protected void processClick(View view) {

    }

    private void webiewSetting() {
        WebSettings settings = bankView.getSettings();//得到webview设置
        settings.setJavaScriptEnabled(true);
        //给html提供接口，html中通过callNative调用本地方法
        bankView.addJavascriptInterface(new JsCall(this), "callNative");

        bankView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                // Only the host of the page the app opened stays here beside callNative; other
                // links open in the browser.
                String host = Uri.parse(getIntent().getStringExtra("key_url")).getHost();
                // For example, a link on the same host as the start URL loads here, and a link to
                // any other host is sent out as ACTION_VIEW. If the start URL has no host, the
                // value is null, so every link goes out.
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    wv.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // nothing can open it
                    }
                }
                // Both branches return true, which tells the WebView the app has handled the link;
                // for the same host, the page is loaded by the explicit wv.loadUrl above.
                return true;
            }
        });

        // Build.VERSION_CODES.LOLLIPOP及以上版本下，默认不允许Http与Https混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // 隐藏webview缩放按钮
        settings.setDisplayZoomControls(false);

        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it has expired, and the
        // network is used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setAllowFileAccess(true);    // 是否可访问本地文件

        // 允许Js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);

        // Without this client, page file inputs would never reach the chooser methods below.
        bankView.setWebChromeClient(new MyWebChromeClient());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the back-arrow test would step back; otherwise super
        // handles it, which by default finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !bankView.getUrl().contains("Welcome") && bankView.canGoBack()) {  //表示按返回键
            bankView.goBack(); //返回上个网页
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These two request codes are how onActivityResult tells which pending callback field to
     * answer.
     */
    private final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * Holds the one-Uri callback from openFileChooser and is null when no such picker is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the Uri-array callback from onShowFileChooser and is null when no such picker is
     * pending.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 105;

    private class MyWebChromeClient extends WebChromeClient {


        public void openFileChooser(ValueCallback uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier chooser is answered with null before it is
            // replaced, so that page request does not wait forever.
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
            mUploadMessage5 = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            } catch (ActivityNotFoundException e) {
                // When no app can take the intent, the field is cleared and false is returned, so
                // the WebView treats the chooser as not shown.
                mUploadMessage5 = null;
                return false;
            }
            return true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {

            // A result arriving with no pending callback is ignored.
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent becomes null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // The field is cleared so the same callback is never answered twice.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5)
                return;
            // parseResult turns the result into a Uri array, or null on cancel; the field is then
            // cleared for the next chooser.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
    }
}
