/*
 * A screen that collects a name, phone number and ID-card number, confirms, and then fetches a
 * bank web page URL to open in BankWebViewActivity. Unlike ConfirmInfoActivity, it has a single
 * mode: the fields are filled only from the launch extras, always stay editable, and the confirm
 * button is never hidden. It shares the activity_confirm_info layout with ConfirmInfoActivity. It
 * requests the URL through getBankH5Url instead of openWallet. A click goes through validation,
 * then the confirm dialog, then getUrl.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.WalletH5UrlBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

public class EditConfirmInfoActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView mConfirm;
    private EditText mPhone;
    private EditText mCard;
    private EditText mName;
    private IFeedback mIFeedback;
    private static final String KEY_FROM_PAGE = "from_page";

    /**
     * This is the only way the form gets pre-filled. Started without these extras, the three
     * fields open blank.
     */
    public static void launch(Context context, String phone, String name, String card) {
        Intent intent = new Intent(context, EditConfirmInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("id_card", card);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_confirm_info;
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar);
        mConfirm = $(R.id.tv_confirm);
        mPhone = $(R.id.et_phone);
        mCard = $(R.id.et_id_card);
        mName = $(R.id.et_name);
        mIFeedback = ServerManager.getInterface(IFeedback.class);
    }

    @Override
    protected void regListener() {
        setOnClick(mConfirm);

    }

    @Override
    protected void loadData() {
        // The extras are read without a hasExtra check. A missing one comes back null, which
        // leaves that field empty.
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String card = getIntent().getStringExtra("id_card");
        mName.setText(name);
        mPhone.setText(phone);
        mCard.setText(card);

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The fields are checked in the order name, card, phone, and the first one that is
                // empty after trim stops with a toast. For example, a phone of " " is rejected and
                // no dialog opens.
                String s_name = mName.getText().toString().trim();
                if (TextUtils.isEmpty(s_name)) {
                    showToast("姓名不能为空");
                    return;
                }
                String s_card = mCard.getText().toString().trim();
                if (TextUtils.isEmpty(s_card)) {
                    showToast("银行卡号不能为空");
                    return;
                }
                String s_phone = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(s_phone)) {
                    showToast("电话号码不能为空");
                    return;
                }
                showConfirmDialog();
                break;
            default:
                break;
        }

    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认信息");
        // The message tells the user how to sign up for rent withholding from the home page after
        // opening the electronic account.
        builder.setMessage("如您还需要开通房租代扣服务，请在开通电子账户后，返回“首页”点击“房租代扣”完成签约，并提前15天将应缴纳房租费用存入到您的电子账户中，以便我司代扣您的房租，谢谢您的配合。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getUrl();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling closes the screen as well as the dialog.
                finish();
            }
        });
        builder.show();

    }

    private void getUrl() {
        // The untrimmed text is sent; the trim was only applied to the emptiness checks.
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        String card = mCard.getText().toString();
        Observable<Response<WalletH5UrlBean>> observable = ServerManager.getInterface(IFeedback.class).getBankH5Url(name, phone, card);
        ServerManager.getObservable(observable, this).subscribe(
                new RxSubscriber<WalletH5UrlBean>(this) {
                    @Override
                    protected void _onNext(WalletH5UrlBean info, Headers headers) {
                        // A null or empty URL does nothing, so the user stays on this screen with
                        // no message.
                        if (!TextUtils.isEmpty(info.getData().getUrl())) {
                            BankWebViewActivity.launch(EditConfirmInfoActivity.this, info.getData().getUrl());
                        }
                    }

                    @Override
                    public void _onHandleError(int code, WalletH5UrlBean responses, Headers headers, String message) {
                        super._onHandleError(code, responses, headers, message);
                        // The server's message is shown as a toast after the base error handling.
                        EditConfirmInfoActivity.this.showToast(message);
                    }
                }
        );
    }

}
