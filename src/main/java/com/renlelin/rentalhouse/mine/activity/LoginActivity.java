/*
 * Login screen offering phone plus SMS code, phone plus password, or WeChat authorization. The
 * login button and the code button go to LoginPresenter, which gets this activity as its
 * LoginView; the getters below supply the phone, the text of the shared input field and the code
 * type. WeChat sign-in authorizes through ShareSDK, then loginByWx either logs in or sends the
 * open id to BindPhoneActivity. A login through loginSuccess, or a registration or binding that
 * returns RESULT_OK, sets RESULT_OK and finishes this screen.
 */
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
import com.renlelin.rentalhouse.home.bean.WXLoginBean;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import okhttp3.Headers;

/**
 * 登录页面：手机号+验证码（type "1"）或手机号+密码（type "2"）；注册、忘记密码、微信登录（未绑定的先绑定手机号）
 */
public class LoginActivity extends BaseActivity implements LoginView {

    private TextView tvLoginByCode;
    private TextView tvLoginByPassword;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private TextView tvLogin;
    private TextView tvAgreement;
    private TextView tvRegister;
    private TextView tvForgetPassword;
    private TextView tvWechat;
    /**
     * Created in loadData together with loginPresenter; the code button's click handler uses both.
     */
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
        tvRegister = $(R.id.tv_login_register);
        tvForgetPassword = $(R.id.tv_login_forget_password);
        tvWechat = $(R.id.tv_login_wechat);
    }

    @Override
    protected void regListener() {
        setOnClick(tvLoginByCode, tvLoginByPassword, tvLogin, tvAgreement, tvRegister, tvForgetPassword, tvWechat);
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
        // 60,000 ms in 1,000 ms steps. Each tick disables the button and shows the whole seconds
        // left: for example, 59,400 ms shows （59s）重新获取 through integer division. Only timeFinish
        // enables the button again.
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
        // Applies code mode to the views once they exist, since the field's default alone changes
        // nothing on screen.
        switchType("1");
    }

    /**
     * Any value other than "1" counts as password mode. One EditText serves both modes, so each
     * switch swaps the hint and keyboard and clears the text, which keeps a typed code from being
     * sent as a password or the other way round.
     */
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
                // Only the mode is passed; the phone and the code or password are available
                // through getPhone and getIdentifyingCode.
                loginPresenter.loginPresenter(type);
                break;
            case R.id.tv_login_agreement:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HttpUrls.LOGIN_AGREEMENT)));
                break;
            case R.id.tv_login_register:
                // Started for a result so that a successful registration also closes this screen
                // in onActivityResult.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_login_forget_password:
                startActivity(new Intent(this, ChangePasswordActivityForLogin.class));
                break;
            case R.id.tv_login_wechat:
                loginByWechat();
                break;
        }
    }

    /**
     * onActivityResult treats this code and REQUEST_BIND_PHONE alike.
     */
    private static final int REQUEST_REGISTER = 1;
    /**
     * BindPhoneActivity.launch 的请求码
     */
    private static final int REQUEST_BIND_PHONE = 1111;

    /**
     * 微信授权拿到 open id 后登录（授权结果可能在其他线程回调）
     */
    private void loginByWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The listener is set before authorize() so the outcome of this request reaches it.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The open id is taken from the platform's stored user record after
                        // authorization and is used for the server call.
                        loginByWx(platform.getDb().getUserId());
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("微信登录失败");
                    }
                });
            }

            // Cancelling is silent: no toast appears, and the login screen stays.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.authorize();
    }

    /**
     * 已绑定的会员直接登录，未绑定的先绑定手机号
     */
    private void loginByWx(final String openId) {
        // Sends the fixed provider name "wechat" with the open id; the member field of the reply
        // picks the branch below.
        subscription = ServerManager.getObservable(ServerManager.getInterface(IFeedback.class).loginByWx("wechat", openId), this)
                .subscribe(new RxSubscriber<WXLoginBean>(this) {
                    @Override
                    protected void _onNext(WXLoginBean body, Headers headers) {
                        // If the reply has a member, the open id already belongs to an account, so
                        // the reply is saved through loginSuccess, which accepts it as a
                        // LoginBean. If there is no member, the open id is unbound and goes to
                        // BindPhoneActivity along with this activity.
                        if (body.getData().getMember() != null) {
                            loginSuccess(body);
                        } else {
                            BindPhoneActivity.launch(LoginActivity.this, openId);
                        }
                    }
                });
    }

    /**
     * 注册或绑定手机号成功后已登录，一并关闭登录页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes count only with RESULT_OK; a cancelled registration or binding leaves
        // the login screen open.
        if ((requestCode == REQUEST_REGISTER || requestCode == REQUEST_BIND_PHONE) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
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
        // The whole reply is stored under Constants.USER_INFO before RESULT_OK is set, so the user
        // info is already saved when the caller receives the result.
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
        // Cancelling the countdown stops ticks from writing to the button after destruction; the
        // presenter is also told to unsubscribe.
        mCountTimer.cancel();
        loginPresenter.unSubscribe();
    }
}
