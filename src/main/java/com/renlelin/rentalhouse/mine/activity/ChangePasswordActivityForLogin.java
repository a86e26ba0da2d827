/*
 * First step of recovering a password without being signed in: the user types a phone number,
 * requests a type-6 code and submits it for checking. Code requests go to getCode and, on success,
 * start a 60-second countdown on the button. Confirm posts phone, type and code to
 * verificationCode. When the reply's check_status is "1", the second-step screen opens with the
 * phone and code, and a RESULT_OK from that screen closes this one too. tvThePreviousStep simply
 * closes the screen.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.NoDoubleClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.dataclass.VerificateDataClass;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.MyCountTimer;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivityForLogin extends BaseActivity implements LoginView {

    private TextView tvCode;
    private TextView tvThePreviousStep;
    private String phoneNumber;
    private TextView tvConfirm;

    private MyCountTimer mCountTimer;

    private LoginPresenter loginPresenter = null;
    private EditText etPhoneNumber;
    private EditText etVerificationCode;



    @Override
    protected int loadLayout() {
        return R.layout.activity_change_password_for_login;
    }

    @Override
    protected void findView() {
        tvCode = $(R.id.tvCode);
        tvThePreviousStep = $(R.id.tvThePreviousStep);
        tvConfirm = $(R.id.tvConfirm);

        etVerificationCode = $(R.id.tvVerificationCode);
        etPhoneNumber = $(R.id.etPhoneNumber);
    }

    @Override
    protected void regListener() {
        setOnClick(tvThePreviousStep,tvConfirm);
        tvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The number is read at tap time into a local that hides the field. It is sent as
                // typed, without the empty and length checks that confirm applies.
                String phoneNumber = etPhoneNumber.getText().toString();
                getCode("6", phoneNumber);
            }
        });
    }

    @Override
    protected void loadData() {
        initTime();
        loginPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void processClick(View v) {
        // Both ids reach here through setOnClick in regListener; the code button has its own
        // listener.
        switch (v.getId()){
            case R.id.tvThePreviousStep:
                finish();
                break;
            case R.id.tvConfirm:
                String etPhoneNumberStr = etPhoneNumber.getText().toString();
                if(TextUtils.isEmpty(etPhoneNumberStr)){
                    showToast("请输入手机号");
                    return;
                }
                // Only a minimum is enforced: 10 characters are rejected, while 11 or more pass,
                // whatever the characters are.
                if(etPhoneNumberStr.length()<11){
                    showToast("请输入11位长度的手机号");
                    return;
                }
                String etVerificationCodeStr=etVerificationCode.getText().toString();
                if(TextUtils.isEmpty(etVerificationCodeStr)){
                    showToast("请输入验证码");
                    return;
                }
                // Type "6" matches getCode and getCellType on this flow; the code is checked
                // before any password is entered.
                doResetPassword(etPhoneNumberStr, "6", etVerificationCodeStr);
                break;
        }
    }

    private void initTime() {
        // 60-second countdown ticking each second; timeTick locks the code button and timeFinish
        // restores it.
        mCountTimer = new MyCountTimer(60 * 1000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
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
        return etPhoneNumber.getText().toString();
    }

    @Override
    public int getCellType() {
        // The recovery flow uses type 6 on both steps, unlike the signed-in change screen, which
        // uses 5.
        return 6;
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
        doRequestImpl("getCode", map, new ProgressSubscriber<DataClass>(ChangePasswordActivityForLogin.this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                mCountTimer.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    // Checks the code first; on success the second step sets the new password
    private void doResetPassword(String cellphone,String code_type, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("cellphone", cellphone);
        map.put("code_type", code_type);
        map.put("code", code);
        doRequestImpl("verificationCode", map, new ProgressSubscriber<VerificateDataClass>(ChangePasswordActivityForLogin.this, true) {
            @Override
            public void onNext(VerificateDataClass dc) {
                // Only a check_status equal to "1" moves on; any other value, null included, shows
                // the server message and stays here. Calling equals on the literal keeps a null
                // status from throwing.
                if("1".equals(dc.data.check_status)){
                    Intent intent = new Intent(ChangePasswordActivityForLogin.this, ChangePasswordActivityForLoginSecondStep.class);
                    // The verified phone and code travel as extras, and the second step sends them
                    // again with the new password.
                    intent.putExtra("cellphone", cellphone);
                    intent.putExtra("code", code);
                    // Request code 1432 links the second step's result back to onActivityResult.
                    startActivityForResult(intent,1432);
                }else {
                    showToast(dc.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this step only when the second step returns RESULT_OK, which it sets after a
        // successful reset. Backing out of step two returns here with the typed fields still in
        // place.
        if(requestCode==1432&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown set up in loadData so it stops updating the code button after the
        // screen is gone.
        mCountTimer.cancel();
    }
}
