/*
 * Lists the user's protocols in a vertical RecyclerView and offers a row that leads to
 * ConfirmInfoActivity. loadData obtains an IFeedback service and starts two requests: the protocol
 * list, whose success with status 200 creates the adapter, and the identity details, which fill
 * name, idCard and phone. The info row opens ConfirmInfoActivity prefilled with those details once
 * a phone has arrived, and blank otherwise. onActivityResult refreshes one adapter row when result
 * code 2020 returns with a position.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.UserAgreeProtocolAdapter;
import com.renlelin.rentalhouse.home.bean.UserProtocolListData;
import com.renlelin.rentalhouse.home.bean.VerificationIdentityBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

public class ProtocolSettingActivity extends BaseActivity {

    private RelativeLayout mGoInfo;

    private IFeedback mIFeedback;
    private Observable<Response<UserProtocolListData>> observableProtocol;
    private UserAgreeProtocolAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private Observable<Response<VerificationIdentityBean>> observable;
    /**
     * name and phone start as "" and idCard starts as null. They keep these values until the
     * identity request succeeds, and the phone value decides which ConfirmInfoActivity launch is
     * used.
     */
    private String name = "";
    private String phone = "";
    private String idCard;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProtocolSettingActivity.class));
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_protocol_setting;
    }

    @Override
    protected void findView() {
        mGoInfo = $(R.id.layout_go_info);
        mRecyclerView = $(R.id.rv_protocol_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void regListener() {
        setOnClick(mGoInfo);
    }

    @Override
    protected void loadData() {
        mIFeedback = ServerManager.getInterface(IFeedback.class);
        // The observable is only built here. getProtocolList subscribes to it, so it must be
        // assigned before that call.
        observableProtocol = mIFeedback.getRentListSignData(1);
        getProtocolList();
        Observable<Response<VerificationIdentityBean>> verifiObservable = mIFeedback.verificationIdentity();
        ServerManager.getObservable(verifiObservable, this)
                .subscribe(new RxSubscriber<VerificationIdentityBean>(this) {
                    @Override
                    protected void _onNext(VerificationIdentityBean body, Headers headers) {
                        VerificationIdentityBean.DataBean data = body.getData();
                        // These three fields are read only when the info row is clicked, so a
                        // click before this response arrives sees the defaults.
                        name = data.getName();
                        idCard = data.getIdcard();
                        phone = data.getCellphone();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.layout_go_info:
                // An empty phone means the identity request has not succeeded yet, so the screen
                // opens with no prefilled data. Otherwise phone, name and idCard are passed along
                // with an empty fourth argument.
                if (TextUtils.isEmpty(phone)) {
                    ConfirmInfoActivity.launch(this);
                } else {
                    ConfirmInfoActivity.launch(this, phone, name, idCard, "");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2020 with a non-null intent is handled. A missing "position" extra
        // defaults to -1 and is ignored, while a position of 3 calls updateData(3).
        if (resultCode == 2020 && data != null) {
            int pos = data.getIntExtra("position", -1);
            if (pos > -1) {
                mAdapter.updateData(pos);
            }
        }
    }

    private void getProtocolList() {
        ServerManager.getObservable(observableProtocol, this)
                .subscribe(new RxSubscriber<UserProtocolListData>(this) {
                    @Override
                    protected void _onNext(UserProtocolListData body, Headers headers) {
                        // Any status other than 200 leaves the RecyclerView without an adapter, so
                        // the list stays empty.
                        if (body.getStatus_code() == 200) {
                            mAdapter = new UserAgreeProtocolAdapter(ProtocolSettingActivity.this, body.getData());
                            // A new adapter replaces any earlier one each time this callback
                            // succeeds.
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
