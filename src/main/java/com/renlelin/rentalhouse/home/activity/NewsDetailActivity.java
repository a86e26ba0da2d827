/*
 * Shows one policy or news item. loadData configures the WebView and asks NewsRuleServer for the
 * item, passing the activity as the view, so the id is read back through newsRuleId() and the
 * result arrives in getNewsRuleDetail, which fills the title, type, date and HTML body. A
 * non-empty "url" extra is also loaded straight into the same WebView. The two client fields share
 * progressBar: it is shown when a page starts, updated as the page loads and hidden when the page
 * finishes. onDestroy detaches and destroys the WebView.
 */
package com.renlelin.rentalhouse.home.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.NewsRuleBean;
import com.renlelin.rentalhouse.home.server.NewsRuleServer;
import com.renlelin.rentalhouse.home.serverView.NewsRuleDetailView;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.view.TitleBar;

/**
 * 政策法规、新闻公告 新闻公告详情页面
 */

public class NewsDetailActivity extends BaseActivity implements NewsRuleDetailView {

    private WebView mWebView;
    private NewsRuleServer server;

    private TitleBar titleBar;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvType;
    private ProgressBar progressBar;

    @Override
    protected int loadLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar_new_rule_detail);
        tvTitle = $(R.id.tv_news_rule_detail_title);
        tvType = $(R.id.tv_news_rule_type);
        tvTime = $(R.id.tv_news_rule_time);
        mWebView = $(R.id.wv_news_rule_detail);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {

        // Runs before either load so JavaScript, DOM storage and both clients are in place when
        // content arrives from the server or from the url extra.
        initWebViewConfig();
        // The activity acts as both the context and the NewsRuleDetailView, which is how the id is
        // supplied and how the detail comes back.
        server = new NewsRuleServer(this, this);
        server.newsRuleServer();

        titleBar.setTitle(getIntent().getStringExtra("title"));
        // Defaults to 0 when the extra is absent, so any value other than 1 gets the
        // news-announcement heading.
        int category_id = getIntent().getIntExtra("category_id", 0);
        titleBar.setTitle(category_id == 1 ? "政策法规" : "新闻公告");

        // The page callbacks below use progressBar, so it has to be set before loadUrl can start a
        // page.
        progressBar = findViewById(R.id.progressbar);

        String url = getIntent().getStringExtra("url");
        // A null or empty url skips the direct load, and the content then comes only from the
        // server callback.
        if(!TextUtils.isEmpty(url)){
            mWebView.loadUrl(url);//调用loadUrl方法为WebView加入链接
        }
    }

    private void initWebViewConfig() {
        // 背景设为透明
        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // 设置支持Javascript
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        webSettings.setDomStorageEnabled(true);
        // Overview mode zooms out pages wider than the screen so they fit the view.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);//支持缩放

        //设置内建缩放控制, 需要与setSupportZoom()配合调用
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden.
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件.

        // 允许 https 页面加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, hence the version check; older versions
            // keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Both clients are field initialisers, so they already exist when this runs from loadData.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        //使输入表单可以获得焦点
        mWebView.setWebChromeClient(webChromeClient);
        // Focusing the WebView lets form fields in the page take input.
        mWebView.requestFocus();
    }

    @Override
    protected void processClick(View view){

    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView webView, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.i("NewsWebView","拦截url:" + url);
            // Only this exact URL string is consumed, and returning true stops the WebView from
            // navigating to it; every other link falls through to the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;//表示自己会处理url
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The alert appears as a non-cancelable native dialog, but result.confirm() is called
            // at once, so page script resumes without waiting for the button.
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // newProgress runs from 0 to 100 and is fed to the bar unchanged.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public int newsRuleId() {
        // Returns 0 when the "newsRulesId" extra is missing.
        return getIntent().getIntExtra("newsRulesId", 0);
    }

    @Override
    public void getNewsRuleDetail(NewsRuleBean.DataBean.NewsBean newsRuleBean) {
        tvTitle.setText(newsRuleBean.getTitle());
        tvTime.setText(newsRuleBean.getTitle());
        tvType.setText(newsRuleBean.getKeywords());
        // The creation timestamp goes through AppUtils.formatOnlyDay1000 before display.
        tvTime.setText(AppUtils.formatOnlyDay1000(newsRuleBean.getCreated_at()));
        // The body is HTML held in the bean, so it is rendered from the string rather than
        // fetched; the charset in the MIME type covers the non-ASCII text.
        mWebView.loadData(newsRuleBean.getContent(), "text/html; charset=UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), and the field is nulled
        // afterwards; the cast expects the parent to be a ViewGroup.
        if (null != mWebView) {
            mWebView.clearHistory();
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
