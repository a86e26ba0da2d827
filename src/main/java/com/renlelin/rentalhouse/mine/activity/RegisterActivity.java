/*
 * Registration screen that collects a phone number, an SMS code and a password. The code button
 * checks for a phone number and posts "getCode" with code type "2"; on success it starts a
 * 60-second countdown that disables the button. The register button validates all three fields and
 * the password rules, then registerRequest Base64-encodes the three values and sends them through
 * IFeedback.register. On success the returned LoginBean is saved under "userInfo" and
 * WalletActivity opens before this screen finishes with RESULT_OK. The screen also implements
 * LoginView for a LoginPresenter, and its agreement hint carries a coloured, tappable span that
 * opens the agreement page.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.NoDoubleClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.bean.LoginMyBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.utils.SharePrefUtil;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements LoginView {

    private EditText etPhone;
    private EditText etPhoneCode;
    private EditText etPassword;
    private TextView tvRegister;
    private TextView tvCode;
    /**
     * Created in initTime from loadData and cancelled in onDestroy; getCode's success path assumes
     * it already exists.
     */
    private MyCountTimer mCountTimer;
    private TitleBar tbRegister;
    /**
     * The presenter is built in loadData with this activity passed as both of its arguments.
     */
    private LoginPresenter loginPresenter = null;
    private TextView rightText;
    private TextView tvRegisterAgreement;

    @Override
    protected int loadLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void findView() {
        tvRegisterAgreement = $(R.id.tvRegisterAgreement);
        tvCode = $(R.id.tv_get_register_phone_code);
        etPhone = $(R.id.et_login_phone);
        etPhoneCode = $(R.id.et_register_phone_code);
        tvRegister = $(R.id.tv_register_start);
        etPassword = $(R.id.et_login_password);
        tbRegister = $(R.id.tbRegister);
    }

    @Override
    protected void regListener() {
        setOnClick(tvRegister);

        // The code button uses its own listener instead of the processClick dispatcher that
        // tvRegister goes through.
        tvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                getCode("2", phone);
            }
        });
    }

    @Override
    protected void loadData() {
        // The timer is created before the presenter and the agreement text, and before any code
        // request can call start on it.
        initTime();
        loginPresenter = new LoginPresenter(this, this);
        //协议文字着色，点击后打开协议页面
        String registerHintStr = "请您仔细阅读《使用和隐私协议》，注册即代表您已同意上述协议。如不同意，请停止注册。";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(registerHintStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // Offsets 7 to 14 (end exclusive) cover the seven characters 使用和隐私协议 and leave out the
        // brackets at 6 and 14. Both spans use these offsets, so they must be updated together if
        // the hint text changes.
        spannableString.setSpan(redSpan, 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, MyWebViewForAgreeActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the default link colour and underline are not
                // applied, so the ForegroundColorSpan colour stays visible with no underline.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 7, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // agreement page would never open.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initTime() {
        // The countdown lasts 60 seconds with 1-second ticks. A tick at 59000 ms, for example,
        // shows "（59s）重新获取" with the button disabled and in hint colour.
        mCountTimer = new MyCountTimer(60 * 1000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisecond) {
                tvCode.setEnabled(false);
                tvCode.setText("（" + millisecond / 1000 + "s）重新获取");
                tvCode.setTextColor(getResources().getColor(
                        R.color.text_hint));
            }

            @Override
            public void timeFinish() {
                tvCode.setTextColor(getResources().getColor(
                        R.color.main_color));
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
                mCountTimer.cancel();
            }
        });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_start:
                // The checks run in order and the first failure shows its toast and returns, so
                // only one problem is reported per tap.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                String phoneCode = etPhoneCode.getText().toString();
                if (TextUtils.isEmpty(phoneCode)) {
                    showToast("请输入验证码");
                    return;
                }
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }

                if (CommonUtils.isChinese(password)) {
                    showToast("密码不能包含中文");
                    return;
                }

                // The password needs hasDigit to be true, and at least one of hasLowercase and
                // hasThecapital to be true. Both failures show the same message.
                if (!CommonUtils.hasDigit(password)) {
                    showToast("密码必须是数字、字母的组合");
                    return;
                }

                if (!CommonUtils.hasLowercase(password)
                        && !CommonUtils.hasThecapital(password)) {
                    showToast("密码必须是数字、字母的组合");
                    return;
                }

                // The allowed length is 6 to 15 inclusive: 5 or 16 characters are rejected, while
                // 6 and 15 pass.
                if (password.length() < 6 || password.length() > 15) {
                    showToast("请输入6~15位密码");
                    return;
                }

                // The arguments are passed in the order phone, password, code, which matches
                // registerRequest's parameters.
                registerRequest(phone, password,phoneCode);
                break;
        }
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public int getCellType() {
        // Returns the constant 2, the same value that getCode sends as code_type.
        return 2;
    }

    @Override
    public void identifyingCodeError() {

    }

    @Override
    public String getIdentifyingCode() {
        return etPhoneCode.getText().toString();
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {

    }

    /**
     * Posts the plain, unencoded values as "register" through doRequestImpl. On success it toasts
     * the message, saves the LoginMyBean under "userInfo", sets RESULT_OK and finishes, without
     * opening WalletActivity.
     */
    private void doRegister(final String cellphone, String password, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("cellphone", cellphone);
        map.put("password", password);
        map.put("code", code);
        doRequestImpl("register", map, new ProgressSubscriber<LoginMyBean>(RegisterActivity.this, true) {
            @Override
            public void onNext(LoginMyBean dc) {
                showToast(dc.message);
                SharePrefUtil.saveObj(RegisterActivity.this, "userInfo", dc);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void getCode(String code_type, String cellphone) {
        Map<String, Object> map = new HashMap<>();
        map.put("code_type", code_type);
        map.put("cellphone", cellphone);
        doRequestImpl("getCode", map, new ProgressSubscriber<DataClass>(RegisterActivity.this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                // The countdown starts only after a successful response, so a failed request
                // leaves the button enabled for another try.
                mCountTimer.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void registerRequest(String cellphone, String password, String code) {

        // NO_WRAP keeps each encoded value on one line with no trailing newline. getBytes uses the
        // platform default charset.
        String phone = android.util.Base64.encodeToString(cellphone.getBytes(),
                Base64.NO_WRAP);
        String pwd = android.util.Base64.encodeToString(password.getBytes(),
                Base64.NO_WRAP);
        String baseCode = android.util.Base64.encodeToString(code.getBytes(),
                Base64.NO_WRAP);

        IFeedback iFeedback = ServerManager.getInterface(IFeedback.class);
        Observable<Response<LoginBean>> observable = iFeedback
                .register(phone, pwd, baseCode, 1);
        // The subscription is stored in the inherited subscription field rather than in a local
        // variable.
        subscription =
                ServerManager.getObservable(observable, this)
                        .subscribe(new RxSubscriber<LoginBean>(this) {
                            @Override
                            protected void _onNext(LoginBean loginBean, Headers headers) {
                                // Stored under the same "userInfo" key that doRegister
                                // writes. WalletActivity is started before finish, and RESULT_OK
                                // is set so the caller learns registration succeeded.
                                showMessage(loginBean);
                                SharePrefUtil.saveObj(RegisterActivity.this, "userInfo", loginBean);
                                WalletActivity.launch(RegisterActivity.this);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvCode after the activity is gone.
        mCountTimer.cancel();
    }
}
