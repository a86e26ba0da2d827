/*
 * Second step of password recovery. It receives the phone number and verified code from the first
 * step, checks the new password and its confirmation, and posts all four values to
 * recoverPassWord. On success it sets RESULT_OK before finishing, which is the signal the first
 * step waits for to close itself. The password rules match the signed-in change screen, and the
 * LoginView answers use the passed phone and type 6.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.presenter.LoginPresenter;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.MyCountTimer;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivityForLoginSecondStep extends BaseActivity implements LoginView {

    private String cellphone;
    private String code;

    private TextView tvConfirm;

    private MyCountTimer mCountTimer;

    private LoginPresenter loginPresenter = null;
    private EditText etNewpassword;
    private EditText etConfirmPassword;

    @Override
    protected int loadLayout() {
        return R.layout.activity_change_password_for_login_second_step;
    }

    @Override
    protected void findView() {
        // Extras are read here, before any click, so cellphone and code are set by the time
        // confirm is pressed; either is null if the launching intent did not carry it.
        Intent intent = getIntent();
        cellphone = intent.getStringExtra("cellphone");
        code = intent.getStringExtra("code");

        tvConfirm = $(R.id.tvConfirm);

        etNewpassword = $(R.id.etNewpassword);
        etConfirmPassword = $(R.id.etConfirmPassword);
    }

    @Override
    protected void regListener() {
        setOnClick(tvConfirm);
    }

    @Override
    protected void loadData() {
        loginPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.tvConfirm:
                // Same ordered checks as the signed-in screen: not empty, no Chinese, a digit, a
                // letter, 6 to 15 characters, then an exact match; e.g. pass1234 passes, while
                // password fails the digit check.
                String etNewpasswordstr = etNewpassword.getText().toString();
                if(TextUtils.isEmpty(etNewpasswordstr)){
                    showToast("请输入新密码");
                    return;
                }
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
                if(etConfirmPasswordstr.compareTo(etNewpasswordstr)!=0){
                    showToast("密码输入不一致，请重新输入");
                    return;
                }
                // The code verified in step one is sent again together with the new password.
                doResetPassword(cellphone,code, etNewpasswordstr, etConfirmPasswordstr);
                break;
        }
    }

    @Override
    public String getPhone() {
        return cellphone;
    }

    @Override
    public int getCellType() {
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


    // All fields are sent Base64-encoded, flagged with encrypt=1
    private void doResetPassword(String cellphone,String code, String password,String password_repeat) {
        Map<String, Object> map = new HashMap<>();
        // Each value is Base64 with NO_WRAP so no line break is added, and getBytes uses the
        // platform default charset; e.g. abc123 becomes YWJjMTIz.
        map.put("cellphone", Base64.encodeToString(cellphone.getBytes(), Base64.NO_WRAP));
        map.put("code", Base64.encodeToString(code.getBytes(), Base64.NO_WRAP));
        map.put("password", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
        map.put("password_repeat", Base64.encodeToString(password_repeat.getBytes(), Base64.NO_WRAP));
        // encrypt goes as the integer 1, unlike the other entries, which are encoded strings.
        map.put("encrypt", 1);
        doRequestImpl("recoverPassWord", map, new ProgressSubscriber<DataClass>(ChangePasswordActivityForLoginSecondStep.this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                // RESULT_OK must be set before finish so the first step's onActivityResult sees it
                // and closes as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
