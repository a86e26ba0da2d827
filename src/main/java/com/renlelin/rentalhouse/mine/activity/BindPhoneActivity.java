/*
 * Binds a phone number to the account whose open id was passed to launch. The user first asks for
 * a verification code: getCode sends the phone number and, on success, starts a 60-second
 * countdown that disables the button. The user then submits the phone number and code; bindRequest
 * sends them with the open id, stores the returned LoginBean as "userInfo", opens WalletActivity
 * for a new member, and returns RESULT_OK to the caller. loadData must run before any click,
 * because it creates bindApi, reads openId and builds the timer.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.NoDoubleClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 * 绑定电话号码
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String KEY_OPEN_ID = "open_id";

    /**
     * The screen is started for a result with request code 1111; the caller gets RESULT_OK only
     * after a successful bind.
     */
    public static void launch(Activity context, String openId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(KEY_OPEN_ID, openId);
        context.startActivityForResult(intent,1111);
    }

    private TextView tvCode;

    private MyCountTimer mCountTimer; // 定时器

    private EditText etPhone; // 手机号
    private EditText etPhoneCode; // 验证码
    private TextView mBindSure; // 确定
    private IFeedback bindApi;
    /**
     * This starts as "" and is replaced in loadData; getStringExtra gives null there if the extra
     * is absent.
     */
    private String openId = "";


    @Override
    protected int loadLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void findView() {
        tvCode = $(R.id.tv_code);
        etPhone=$(R.id.et_phone);
        etPhoneCode = $(R.id.et_phone_code);
        mBindSure = $(R.id.tv_bind_sure);
    }

    @Override
    protected void regListener() {
         // 确定
        mBindSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = etPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码");
                    return;
                }
                String phoneCode = etPhoneCode.getText().toString();
                if (TextUtils.isEmpty(phoneCode)) {
                    showToast("请输入验证码");
                    return;
                }

                bindRequest(phoneNum,phoneCode, openId);
            }
        });

        // 获取验证码
        tvCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only the phone number is needed to request a code; the code field may still be
                // empty.
                String phoneNum = etPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码");
                    return;
                }
                getCode("16",phoneNum);
            }
        });
    }

    @Override
    protected void loadData() {
        bindApi = ServerManager.getInterface(IFeedback.class);
        openId = getIntent().getStringExtra(KEY_OPEN_ID);
        initTime();
    }

    private void getCode(String code_type, String cellphone) {
        Map<String, Object> map = new HashMap<>();
        map.put("code_type", code_type);
        map.put("cellphone", cellphone);
        // The countdown starts only in onNext, so a failed request leaves the button enabled;
        // onError just defers to the subscriber's own handling.
        doRequestImpl("getCode", map, new ProgressSubscriber<DataClass>(this, true) {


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

    /**
     * 初始化定时器
     */
    private void initTime() {
        // The countdown runs 60000 ms with a tick every 1000 ms. Each tick keeps the button
        // disabled and shows the whole seconds left by integer division, so 59400 ms shows as 59.
        // When it finishes, the button is enabled again with its original text.
        mCountTimer = new MyCountTimer(60000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText("（" + millisUntilFinished / 1000 + "s" + "）重新获取");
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
    protected void processClick(View view) {

    }

    private void bindRequest(String cell_phone,String code , String openId){
        Observable<Response<LoginBean>> bindObservable = bindApi.bindPhone(cell_phone,code,openId);
        subscription = ServerManager.getObservable(bindObservable, this).subscribe(new RxSubscriber<LoginBean>(this) {

            @Override
            protected void _onNext(LoginBean body, Headers headers) {
                showMessage(body);
                // The login is saved before setResult, so it is already stored when the caller
                // receives RESULT_OK.
                SharePrefUtil.saveObj(BindPhoneActivity.this, "userInfo", body);
                // This assumes the response carries data and a member; isIs_new decides whether
                // the wallet screen opens.
                if (body.getData().getMember().isIs_new()) {
                    //新用户进入钱包页面
                    WalletActivity.launch(BindPhoneActivity.this);
                }
                // WalletActivity is started before finish, so it opens on top while this screen
                // still returns RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the screen is gone; this relies on
        // loadData having created the timer.
        mCountTimer.cancel();
    }
}
