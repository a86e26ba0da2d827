package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.NoDoubleClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.Constants;
import com.renlelin.rentalhouse.app.HttpUrls;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

/**
 * 登录页面：手机号+验证码（type "1"）或手机号+密码（type "2"）
 */
public class LoginActivity extends BaseActivity implements LoginView {

    private TextView tvLoginByCode;
    private TextView tvLoginByPassword;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private TextView tvLogin;
    private TextView tvAgreement;
    private MyCountTimer mCountTimer;
    private LoginPresenter loginPresenter;
    /**
     * 1:验证码登录 2:密码登录
     */
    private String type = "1";

    @Override
    protected int loadLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void findView() {
        tvLoginByCode = $(R.id.tv_login_by_code);
        tvLoginByPassword = $(R.id.tv_login_by_password);
        etPhone = $(R.id.et_login_phone);
        etCode = $(R.id.et_login_code);
        tvCode = $(R.id.tv_get_login_code);
        tvLogin = $(R.id.tv_login_start);
        tvAgreement = $(R.id.tv_login_agreement);
    }

    @Override
    protected void regListener() {
        setOnClick(tvLoginByCode, tvLoginByPassword, tvLogin, tvAgreement);
        tvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // the countdown starts only when the code request was sent
                if (loginPresenter.getPhoneCodePresenter()) {
                    mCountTimer.start();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loginPresenter = new LoginPresenter(this, this);
        mCountTimer = new MyCountTimer(60 * 1000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText("（" + millisUntilFinished / 1000 + "s）重新获取");
            }

            @Override
            public void timeFinish() {
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
            }
        });
        switchType("1");
    }

    private void switchType(String type) {
        this.type = type;
        boolean byCode = "1".equals(type);
        tvLoginByCode.setSelected(byCode);
        tvLoginByPassword.setSelected(!byCode);
        tvCode.setVisibility(byCode ? View.VISIBLE : View.GONE);
        etCode.setText("");
        etCode.setHint(byCode ? R.string.login_code_hint : R.string.login_password_hint);
        etCode.setInputType(byCode ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_by_code:
                switchType("1");
                break;
            case R.id.tv_login_by_password:
                switchType("2");
                break;
            case R.id.tv_login_start:
                loginPresenter.loginPresenter(type);
                break;
            case R.id.tv_login_agreement:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HttpUrls.LOGIN_AGREEMENT)));
                break;
        }
    }

    @Override
    public int getCellType() {
        // code_type 1: 登录验证码
        return 1;
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public String getIdentifyingCode() {
        return etCode.getText().toString();
    }

    @Override
    public void loginSuccess(LoginBean body) {
        SharePrefUtil.saveObj(this, Constants.USER_INFO, body);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void identifyingCodeError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountTimer.cancel();
        loginPresenter.unSubscribe();
    }
}
