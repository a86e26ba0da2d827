/*
 * Validates the login view's input before handing work to LoginServer. The phone number is checked
 * before a code is requested. A login attempt runs type-specific checks, then Base64-encodes both
 * fields and sends them.
 */
package com.renlelin.rentalhouse.mine.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.mine.server.LoginServer;
import com.renlelin.rentalhouse.mine.serverView.LoginView;

public class LoginPresenter extends BasePresenter {

    private LoginView loginView;

    private LoginServer loginServer;

    public LoginPresenter(Context context) {
        super(context);
        loginServer = new LoginServer(context);
    }

    public LoginPresenter(Context context, LoginView loginView) {
        this(context);
        this.loginView = loginView;
    }

    /**
     * 获取验证码
     */
    public boolean getPhoneCodePresenter() {

        // Only the length is checked, not the digits. A 10-character entry such as "1380013800"
        // shows the toast and returns false, so the caller knows no code request went out.
        if (TextUtils.isEmpty(loginView.getPhone()) || loginView.getPhone().length() != 11) {
            showToast("请确认手机号码");
            return false;
        }
        loginServer.getVerificationCode(loginView.getCellType(), loginView.getPhone());
        return true;
    }

    /**
     * 登录
     */
    public void loginPresenter(String type) {

        // Type "1" is the code login: the phone must be 11 characters and the code non-empty. Type
        // "2" treats the phone field as a username of any non-empty length and the code field as
        // the password. Any other type skips both checks.
        if("1".equals(type)) {
            if (TextUtils.isEmpty(loginView.getPhone()) || loginView.getPhone().length() != 11) {
                showToast("请确认手机号码");
                return;
            }
            if (TextUtils.isEmpty(loginView.getIdentifyingCode())) {
                showToast("请确认手机验证码");
                return;
            }
        }
        if("2".equals(type)) {
            if (TextUtils.isEmpty(loginView.getPhone())) {
                showToast("请确认用户名");
                return;
            }
            if (TextUtils.isEmpty(loginView.getIdentifyingCode())) {
                showToast("请确认密码");
                return;
            }
        }

        // NO_WRAP keeps the output on one line with no trailing newline, so "abc" becomes "YWJj".
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String loginCode = Base64.encodeToString(loginView.getPhone().getBytes(), Base64.NO_WRAP);
        String identifyingCode = Base64.encodeToString(loginView.getIdentifyingCode().getBytes(), Base64.NO_WRAP);
        loginServer.loginServer(loginCode, identifyingCode, loginView,type);
    }

    @Override
    public void unSubscribe() {
        loginServer.unSubscribe();
    }
}
