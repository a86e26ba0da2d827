/*
 * Browser screen fixed to the agreement page: the url and title extras are ignored in favour of
 * HttpUrls.LOGIN_AGREEMENT and a string resource.
 */
package com.renlelin.rentalhouse.mine.activity;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.HttpUrls;

/**
 * 使用和隐私协议（注册页打开）
 */
public class MyWebViewForAgreeActivity extends MyWebViewActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.agree_title);
    }

    @Override
    protected String getUrl() {
        return HttpUrls.LOGIN_AGREEMENT;
    }
}
