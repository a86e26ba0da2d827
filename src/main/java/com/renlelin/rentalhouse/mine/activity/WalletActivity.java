/*
 * Shows the open-wallet screen and picks one of two flows from the intent. With a name extra,
 * loadData fetches the user's protocol list into the RecyclerView. In that flow the open button
 * first asks the server for protocol status and goes on to ConfirmInfoActivity only on a 200
 * status code. Without a name extra, the agreement tip is hidden and the button forwards to
 * WithholdProtocolActivity. Both request observables are built in findView and subscribed only
 * later, so findView must run before loadData or any click.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.UserProtocolAdapter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.bean.UserProtocolData;
import com.renlelin.rentalhouse.home.bean.VerificationIdentityBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/*
 * 电子钱包
 */
public class WalletActivity extends BaseActivity {
    /**
     * Extra keys written by the four-argument launch; WithholdProtocolActivity reads the same
     * literal strings "name", "phone" and "id_card".
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CARD = "id_card";

    private TitleBar titleBar;
    private TextView mDredgeWallet;
    private TextView mTips;
    private RecyclerView mRecyclerView;

    private Observable<Response<BaseBean>> observable;
    private Observable<Response<UserProtocolData>> observableProcotol;

    private UserProtocolAdapter mAdapter;

    private VerificationIdentityBean.DataBean info;

    /**
     * Starts with no extras, which selects the flow where the agreement tip is hidden and the
     * button goes straight to the withholding agreement.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * Intent.putExtra stores the key even for a null value, so hasExtra(KEY_NAME) is true after
     * any call here and the protocol-list flow is chosen.
     */
    public static void launch(Context context, String phone, String name, String card){
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_CARD, card);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar);
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.transparent));
        mDredgeWallet = $(R.id.tv_dredge_wallet);
        mTips = $(R.id.tv_agree_tips);
        mRecyclerView = $(R.id.rv_protocol_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Built now but not sent; each request runs only when subscribed in checkProtocolStatus or
        // getProtocolList.
        observable = ServerManager.getInterface(IFeedback.class).checkProtocolStatus("button");
        observableProcotol = ServerManager.getInterface(IFeedback.class).getUserProtocolList();
    }

    @Override
    protected void regListener() {
        setOnClick(mDredgeWallet);
    }

    @Override
    protected void loadData() {
        // Presence of the name extra, not its value, selects the flow.
        if (getIntent().hasExtra(KEY_NAME)) {
            getProtocolList();
        }else {
            mTips.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.tv_dredge_wallet:
                if (getIntent().hasExtra(KEY_NAME)){
                    checkProtocolStatus();
                }else {
                    // Reached only without a name extra; when there is no phone extra either,
                    // empty strings are passed so the next screen still receives all three keys.
                    if (getIntent().hasExtra(KEY_PHONE)){
                        String phone = getIntent().getStringExtra(KEY_PHONE);
                        String name = getIntent().getStringExtra(KEY_NAME);
                        String card = getIntent().getStringExtra(KEY_CARD);
                        WithholdProtocolActivity.launch(this, phone, name, card);
                        finish();
                    }else {
                        WithholdProtocolActivity.launch(this, "", "", "");
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Forwards the identity extras to ConfirmInfoActivity, using empty strings when no phone extra
     * was given, and finishes so Back does not return here.
     */
    private void goConfirm() {
        if (getIntent().hasExtra(KEY_PHONE)){
            String phone = getIntent().getStringExtra(KEY_PHONE);
            String name = getIntent().getStringExtra(KEY_NAME);
            String card = getIntent().getStringExtra(KEY_CARD);
            ConfirmInfoActivity.launch(this, phone, name, card);
            finish();
        }else {
            ConfirmInfoActivity.launch(this, "", "", "");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2020 that carries data is handled; a missing position defaults to
        // -1 and is ignored, and a missing status defaults to 0.
        if (resultCode == 2020 && data != null){
            int pos = data.getIntExtra("position", -1);
            int protocol_status = data.getIntExtra("protocol_status", 0);
            if (pos > -1){
                mAdapter.updateData(pos,protocol_status);
            }
        }
    }

    /**
     * A 200 status code in the body moves on to confirmation and any other code shows the server
     * message; a handled error shows its message after the base subscriber's handling.
     */
    private void checkProtocolStatus(){
        ServerManager.getObservable(observable, this).subscribe(new RxSubscriber<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean bean, Headers headers) {

                if (bean.getStatus_code() == 200){
                    goConfirm();
                }else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void _onHandleError(int code, BaseBean body, Headers headers, String errorMsg) {
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }
        });
    }


    /**
     * The adapter is created only on a 200 status code, so until then mAdapter stays null and the
     * list stays empty.
     */
    private void getProtocolList(){
        ServerManager.getObservable(observableProcotol, this).subscribe(new RxSubscriber<UserProtocolData>(this) {
            @Override
            protected void _onNext(UserProtocolData bean, Headers headers) {

                if (bean.getStatus_code() == 200){
                    mAdapter = new UserProtocolAdapter(WalletActivity.this, bean.getData());
                    mRecyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }
        });
    }
}
