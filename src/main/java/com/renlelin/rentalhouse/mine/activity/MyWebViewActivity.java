/*
 * Base in-app browser: loadData configures the WebView, sets the title and loads the page.
 * Subclasses change its behaviour by overriding getUrl, getPageTitle or createChromeClient. Links
 * open inside the same WebView, the progress bar follows page loading, the back key walks page
 * history before leaving, and the WebView is destroyed with the activity.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.activity.ShareShowActivity;
import com.renlelin.rentalhouse.view.TitleBar;

/**
 * H5 页面：加载 "url"，标题取 "title"，为空时取 "content"。
 * 带 "urlTitle" 的（政策法规、新闻公告）右上角可分享，"des" 为分享的描述
 */
public class MyWebViewActivity extends BaseActivity {

    protected TitleBar titleBar;
    protected WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar_web_view);
        progressBar = $(R.id.pb_web_view);
        webView = $(R.id.wv_web_view);
    }

    @Override
    protected void regListener() {
        // Final because the click listener captures it; with no urlTitle extra, no share button is
        // added.
        final String urlTitle = getIntent().getStringExtra("urlTitle");
        if (!TextUtils.isEmpty(urlTitle)) {
            titleBar.setRightImageView(R.drawable.ic_share);
            titleBar.getRightllView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share data comes from the overridable getUrl and getPageTitle, so a subclass
                    // shares what it shows; "des" is read from the Intent at click time.
                    Intent intent = new Intent(MyWebViewActivity.this, ShareShowActivity.class);
                    intent.putExtra("sign", "ZCFG");
                    intent.putExtra("url", getUrl());
                    intent.putExtra("mTitle", getPageTitle());
                    intent.putExtra("urlTitle", urlTitle);
                    intent.putExtra("des", getIntent().getStringExtra("des"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // Settings and clients are applied before loadUrl so they already hold for the first page.
        initWebView();
        titleBar.setTitle(getPageTitle());
        String url = getUrl();
        // A missing or empty url leaves the page blank while the title is still set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 标题
     */
    protected String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        // Example: title "" and content "News" give "News"; with both missing, the result is null.
        return TextUtils.isEmpty(title) ? getIntent().getStringExtra("content") : title;
    }

    /**
     * 要加载的页面
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 允许 https 页面加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Every link loads in this same WebView; returning true marks the navigation as handled
        // here instead of letting the system open it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(createChromeClient());
    }

    /**
     * 显示加载进度
     */
    protected WebChromeClient createChromeClient() {
        return new ProgressChromeClient();
    }

    protected class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100: the bar hides at 100 and shows again once a later
            // load reports less.
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
