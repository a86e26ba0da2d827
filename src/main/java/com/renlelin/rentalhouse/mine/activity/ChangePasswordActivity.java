/*
 * Lets a signed-in user set a new password after proving control of the phone number saved with
 * their login. loadData reads the stored user-info object to get that number and shows it. Tapping
 * the code button asks the server to send a type-5 code to the number; on success, a 60-second
 * countdown locks the button. Confirm checks the typed code and both password fields locally, then
 * posts them to resetPassWord and closes the screen on success. The LoginView methods answer with
 * the shown number and type 5.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.NoDoubleClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements LoginView {
    private TextView tvCode;
    /**
     * Filled once in loadData from the stored login data; the code button sends it, so it is null
     * until loadData has run.
     */
    private String phoneNumber;
    private TextView tvPhoneNumber;

    private TextView tvConfirm;

    /**
     * Built in initTime but only started after a code request succeeds; onDestroy cancels it.
     */
    private MyCountTimer mCountTimer;

    private LoginPresenter loginPresenter = null;
    private EditText etVerificationCode;
    private EditText etNewpassword;
    private EditText etConfirmPassword;

    @Override
    protected int loadLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void findView() {
        tvCode = $(R.id.tvCode);
        tvConfirm = $(R.id.tvConfirm);

        etVerificationCode = $(R.id.tvVerificationCode);
        etNewpassword = $(R.id.etNewpassword);
        etConfirmPassword = $(R.id.etConfirmPassword);
        tvPhoneNumber = $(R.id.tvPhoneNumber);
    }

    @Override
    protected void regListener() {
        setOnClick(tvConfirm,tvPhoneNumber);
        // The code button uses its own listener rather than processClick; the countdown, not this
        // listener, disables the button once a code is sent.
        tvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getCode("5", phoneNumber);
            }
        });
    }

    @Override
    protected void loadData() {
        initTime();

        // Expects a login object saved under userInfo with member data filled in; the cellphone
        // from it is both displayed and used for code requests.
        LoginBean loginBean = (LoginBean) SharePrefUtil.getObj(this, "userInfo");
        phoneNumber=loginBean.getData().getMember().getCellphone();
        tvPhoneNumber.setText(phoneNumber);

        loginPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // Checks run in order and stop at the first failure with a toast, so the user sees one
            // message at a time.
            String etVerificationCodeStr=etVerificationCode.getText().toString();
            if(TextUtils.isEmpty(etVerificationCodeStr)){
                showToast("请输入验证码");
                return;
            }
            String etNewpasswordstr=etNewpassword.getText().toString();
            if(TextUtils.isEmpty(etNewpasswordstr)){
                showToast("请输入新密码");
                return;
            }
            // Password rules are no Chinese, at least one digit, at least one letter of either
            // case, and 6 to 15 characters; e.g. abc123 passes, 123456 fails the letter check and
            // ab12 fails the length check.
            if(CommonUtils.isChinese(etNewpasswordstr)){
                showToast("密码不能包含中文");
                return;
            }
            if(!CommonUtils.hasDigit(etNewpasswordstr)){
                showToast("密码必须是数字、字母的组合");
                return;
            }
            if(!(CommonUtils.hasLowercase(etNewpasswordstr)||CommonUtils.hasThecapital(etNewpasswordstr))){
                showToast("密码必须是数字、字母的组合");
                return;
            }
            if(etNewpasswordstr.length()<6||etNewpasswordstr.length()>15){
                showToast("请输入6~15位新密码");
                return;
            }
            String etConfirmPasswordstr=etConfirmPassword.getText().toString();
            if(TextUtils.isEmpty(etConfirmPasswordstr)){
                showToast("请输入确认密码");
                return;
            }
            // compareTo returns 0 only for identical strings, so Abc123 against abc123 is rejected
            // as a mismatch.
            if(etConfirmPasswordstr.compareTo(etNewpasswordstr)!=0){
                showToast("密码输入不一致，请重新输入");
                return;
            }
            // The confirmation is sent as password_repeat alongside the code; the phone number is
            // not part of this request.
            doResetPassword(etNewpasswordstr, etConfirmPasswordstr, etVerificationCodeStr);
        }
    }

    private void initTime() {
        // 60,000 ms in total, with a tick every 1,000 ms.
        mCountTimer = new MyCountTimer(60 * 1000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                // Integer division drops the remainder, so 59,400 ms left shows as 59s.
                tvCode.setText("（" + millisUntilFinished / 1000 + "s）重新获取");
                tvCode.setTextColor(getResources().getColor(R.color.text_hint));
            }

            @Override
            public void timeFinish() {
                tvCode.setTextColor(getResources().getColor(R.color.main_color));
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
                mCountTimer.cancel();
            }
        });
    }

    @Override
    public String getPhone() {
        return tvPhoneNumber.getText().toString();
    }

    @Override
    public int getCellType() {
        // Same code type 5 that the code button sends through getCode.
        return 5;
    }

    @Override
    public void identifyingCodeError() {

    }

    @Override
    public String getIdentifyingCode() {
        return null;
    }

    @Override
    public void loginSuccess(LoginBean bean) {

    }

    private void getCode(String code_type, String cellphone) {
        Map<String, Object> map = new HashMap<>();
        map.put("code_type", code_type);
        map.put("cellphone", cellphone);
        doRequestImpl("getCode", map, new ProgressSubscriber<DataClass>(ChangePasswordActivity.this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                // The countdown starts only after a successful reply; onError just defers to
                // ProgressSubscriber, so after a failed request the button stays enabled and can
                // be tapped again.
                mCountTimer.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void doResetPassword(String password, String password_repeat, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("password_repeat", password_repeat);
        map.put("code", code);
        doRequestImpl("resetPassWord", map, new ProgressSubscriber<DataClass>(ChangePasswordActivity.this, true) {
            @Override
            public void onNext(DataClass dc) {
                // On success the server message is shown and the screen closes; no result is set
                // for the caller.
                showToast(dc.message);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown created in loadData so its callbacks no longer update this screen's
        // button.
        mCountTimer.cancel();
    }
}
