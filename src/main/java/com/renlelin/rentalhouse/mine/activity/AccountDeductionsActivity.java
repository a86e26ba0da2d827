/*
 * Confirms an automatic deduction account using an SMS code. The launch id fetches sign-protocol
 * info, and its fields fill the screen. A successful load also stores the fund contract id and
 * builds the SMS code request, so both getting a code and confirming depend on that load having
 * succeeded first. Requesting a code starts a 60-second countdown that disables the button.
 * Confirming sends the contract id with the typed code and closes the screen on success.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.bean.SignProtocolData;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.MyCountTimer;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 * 确认扣款账户
 */
public class AccountDeductionsActivity extends BaseActivity {
    /**
     * Extra key shared by launch and findView; the value is read back as an int that defaults to
     * 0.
     */
    private static final String KEY_COMPANY_ID = "compay_id";
    private TitleBar titleBar;
    private TextView accountName, accountNum, accountBank, phone, dayLimit, autoPeriod, expirationDate, businessType,
            productName, payeeName, payeeAccount;
    private TextView btnCode, btnSure;
    private EditText etCode;
    /**
     * The info request is built once in findView. The code request is built only after the info
     * succeeds. The withholding request is rebuilt on each confirm tap.
     */
    private Observable<Response<SignProtocolData>> observableInfo;
    private Observable<Response<BaseBean>> observableMsgCode;
    private Observable<Response<BaseBean>> observableWithholding;
    /**
     * Stays 0 until the protocol info loads with status 200; withholdingRequest sends nothing
     * while it is 0 or below.
     */
    private int fundContractId;
    private MyCountTimer mCountTimer;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, AccountDeductionsActivity.class);
        intent.putExtra(KEY_COMPANY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.acivity_account_deduction;
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar);
        accountName = $(R.id.tv_account_name);
        accountNum = $(R.id.tv_account_num);
        accountBank = $(R.id.tv_account_bank);
        phone = $(R.id.tv_phone);
        btnCode = $(R.id.tv_get_code);
        etCode = $(R.id.et_code);
        dayLimit = $(R.id.tv_day_limit);
        autoPeriod = $(R.id.tv_auto_period);
        expirationDate = $(R.id.tv_expiration_date);
        businessType = $(R.id.tv_business_type);
        productName = $(R.id.tv_product_name);
        payeeName = $(R.id.tv_payee_name);
        payeeAccount = $(R.id.tv_payee_account);
        btnSure = $(R.id.tv_sure);

        // A missing extra yields 0, which is still passed to getSignInfo.
        int id = getIntent().getIntExtra(KEY_COMPANY_ID, 0);

        // Built here but subscribed only in getProtocolInfo, so this must run before
        // getProtocolInfo is called.
        observableInfo = ServerManager.getInterface(IFeedback.class).getSignInfo(id);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMsgCode();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withholdingRequest();
            }
        });

    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        // initTime runs first because a successful code request starts mCountTimer, and onDestroy
        // also cancels it.
        initTime();
        getProtocolInfo();
    }

    @Override
    protected void processClick(View v) {

    }

    private void getProtocolInfo() {
        ServerManager.getObservable(observableInfo, this)
                .subscribe(new RxSubscriber<SignProtocolData>(this) {
                    @Override
                    protected void _onNext(SignProtocolData body, Headers headers) {
                        // Only a 200 status fills the fields. Any other status leaves the screen
                        // empty and observableMsgCode null, so tapping the code button does
                        // nothing.
                        if (body.getStatus_code() == 200) {
                            SignProtocolData.SignProtocolInfo data = body.getData();
                            accountName.setText(data.getPayer_name());
                            accountNum.setText(data.getPayer_ac_no());
                            accountBank.setText(data.getPayer_ac_bank());
                            phone.setText(data.getMobile_phone());
                            dayLimit.setText(data.getSingle_limit());
                            autoPeriod.setText(data.getAuto_deduction_deduction_fre());
                            expirationDate.setText(data.getAuth_end_date());
                            businessType.setText(data.getBusiness_type());
                            productName.setText(data.getPro_name());
                            payeeName.setText(data.getPayee_name());
                            payeeAccount.setText(data.getPayee_ac_no());
                            fundContractId = data.getFund_contract_id();
                            // Created here rather than in findView because the request needs the
                            // fund contract id from this response.
                            observableMsgCode = ServerManager.getInterface(IFeedback.class)
                                    .getRentMsgCode(data.getFund_contract_id());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void _onHandleError(int code, SignProtocolData body,
                                               Headers headers, String errorMsg) {
                        super._onHandleError(code, body, headers, errorMsg);
                        // Two toasts follow each other: the server's message, then a fixed prompt
                        // to contact customer service.
                        showToast(errorMsg);
                        showToast("数据异常，请联系客服人员解决。");
                    }
                });
    }

    private void initTime() {
        // Runs 60000 ms with a 1000 ms tick. For example, a tick at 42000 ms left shows
        // "（42s）重新获取" in the hint colour, with the button disabled.
        mCountTimer = new MyCountTimer(60000, 1000, new MyCountTimer.OnTimeChangeListener() {
            @Override
            public void timeTick(long millisUntilFinished) {
                btnCode.setEnabled(false);
                btnCode.setText("（" + millisUntilFinished / 1000 + "s）重新获取");
                btnCode.setTextColor(getResources().getColor(R.color.text_hint));
            }

            @Override
            public void timeFinish() {
                btnCode.setTextColor(getResources().getColor(R.color.main_color));
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
                mCountTimer.cancel();
            }
        });
    }

    private void getMsgCode() {
        // The code request exists only once the protocol info has loaded.
        if (observableMsgCode == null) return;
        ServerManager.getObservable(observableMsgCode, this)
                .subscribe(new RxSubscriber<BaseBean>(this) {
                    @Override
                    protected void _onNext(BaseBean body, Headers headers) {
                        // The countdown starts only after the server confirms the send with 200; a
                        // failed send leaves the button clickable.
                        if (body.getStatus_code() == 200) {
                            showToast( "发送成功");
                            mCountTimer.start();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onHandleError(int code, BaseBean body,
                                               Headers headers, String errorMsg) {
                        super._onHandleError(code, body, headers, errorMsg);
                        showToast(errorMsg);
                    }
                });
    }

    private void withholdingRequest() {
        // The input is trimmed, so whitespace-only input counts as empty.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("短信验证码不能为空");
            return;
        }
        // Returns silently if the protocol info never loaded, because the contract id is still 0.
        if (fundContractId <= 0) return;
        observableWithholding = ServerManager.getInterface(IFeedback.class)
                .rentWithholdingByCode(fundContractId, code);
        ServerManager.getObservable(observableWithholding, this)
                .subscribe(new RxSubscriber<BaseBean>(this) {
                    @Override
                    protected void _onNext(BaseBean body, Headers headers) {
                        // On 200 the server message is shown and the screen closes. A non-200 body
                        // reaching _onNext produces no feedback.
                        if (body.getStatus_code() == 200) {
                            showToast(body.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onHandleError(int code, BaseBean body,
                                               Headers headers, String errorMsg) {
                        super._onHandleError(code, body, headers, errorMsg);
                        showToast(errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer update the button after the screen
        // is gone.
        mCountTimer.cancel();
    }
}
