/*
 * A screen that collects a name, phone number and ID-card number, asks the user to confirm, and
 * then asks the server for a wallet web page URL, which it opens in BankWebViewActivity. The
 * launch overloads decide the starting mode. With the three values, the fields are filled in and
 * editable and the confirm button is shown. Adding a from-page extra hides that button. With no
 * extras, the identity is fetched from the server and every field is made read-only. A confirm
 * click runs processClick, then showConfirmDialog, then getUrl, in that order.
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
import com.renlelin.rentalhouse.home.bean.VerificationIdentityBean;
import com.renlelin.rentalhouse.home.bean.WalletH5UrlBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

public class ConfirmInfoActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView mConfirm;
    private EditText mPhone;
    private EditText mCard;
    private EditText mName;
    private IFeedback mIFeedback;
    private static final String KEY_FROM_PAGE = "from_page";

    /**
     * Editable mode: the fields are pre-filled and the confirm button stays visible, because no
     * from-page extra is set.
     */
    public static void launch(Context context, String phone, String name, String card) {
        Intent intent = new Intent(context, ConfirmInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("id_card", card);
        context.startActivity(intent);
    }

    /**
     * Only the presence of the from extra is checked in loadData, never its value, so any string,
     * including an empty one, hides the confirm button.
     */
    public static void launch(Context context, String phone, String name, String card, String from) {
        Intent intent = new Intent(context, ConfirmInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("id_card", card);
        intent.putExtra(KEY_FROM_PAGE, from);
        context.startActivity(intent);
    }


    /**
     * Starts with no extras, so loadData takes the server-fetch, read-only branch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ConfirmInfoActivity.class);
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
        // loadData depends on this proxy and on the views found here, because it calls them
        // directly.
        mIFeedback = ServerManager.getInterface(IFeedback.class);
    }

    @Override
    protected void regListener() {
        setOnClick(mConfirm);

    }

    @Override
    protected void loadData() {
        // The "name" extra alone selects the mode. The phone and card extras are read without
        // their own checks.
        if (getIntent().hasExtra("name")) {
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            String card = getIntent().getStringExtra("id_card");
            mName.setText(name);
            mPhone.setText(phone);
            mCard.setText(card);
			if (getIntent().hasExtra(KEY_FROM_PAGE)) {
				// INVISIBLE rather than GONE keeps the button's space in the layout, so the form
				// does not shift.
				mConfirm.setVisibility(View.INVISIBLE);
			} else {
				mConfirm.setVisibility(View.VISIBLE);
			}
        } else {
            // no data passed in: load the identity info from the server, read-only
            mConfirm.setVisibility(View.INVISIBLE);
            // The identity is requested through updateH5Switch, called with -1, and parsed as a
            // VerificationIdentityBean.
            Observable<Response<VerificationIdentityBean>> verifiObservable = mIFeedback.updateH5Switch(-1);
            ServerManager.getObservable(verifiObservable, this).subscribe(new RxSubscriber<VerificationIdentityBean>(this) {
                @Override
                protected void _onNext(VerificationIdentityBean body, Headers headers) {
                    String name = body.getData().getName();
                    String phone = body.getData().getCellphone();
                    String card = body.getData().getIdcard();
                    mName.setText(name);
                    // Both focus flags are cleared so the field cannot take focus from keys or
                    // from touch. The text stays visible but cannot be edited.
                    mName.setFocusable(false);
                    mName.setFocusableInTouchMode(false);
                    mPhone.setText(phone);
                    mPhone.setFocusable(false);
                    mPhone.setFocusableInTouchMode(false);
                    mCard.setText(card);
                    mCard.setFocusable(false);
                    mCard.setFocusableInTouchMode(false);
                }

                @Override
                public void _onError(Throwable e) {
                    // No extra handling is added here; the base subscriber's error behaviour
                    // applies, and the fields keep whatever text they had.
                    super._onError(e);
                }
            });
        }
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The fields are checked in the order name, card, phone, and the first empty one
                // stops with a toast. For example, a name of "   " trims to "", so a toast shows
                // and no dialog opens.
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
        // The message asks the user to put the rent into the electronic wallet 15 days ahead of
        // time for withholding.
        builder.setMessage("请您提前15天将应缴纳房租费用存入到您的电子钱包中,以便我司代扣您的房租,谢谢您的配合。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request starts only after the user confirms in the dialog.
                getUrl();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling closes the whole screen, not just the dialog.
                finish();
            }
        });
        builder.show();

    }

    private void getUrl() {
        // The raw text is sent, so spaces trimmed away during validation are still included in the
        // request.
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        String card = mCard.getText().toString();
        Observable<Response<WalletH5UrlBean>> observable = ServerManager.getInterface(IFeedback.class).openWallet(name, phone, card);
        ServerManager.getObservable(observable, this).subscribe(
                new RxSubscriber<WalletH5UrlBean>(this) {
                    @Override
                    protected void _onNext(WalletH5UrlBean info, Headers headers) {
                        // TextUtils.isEmpty covers both null and "". In either case nothing opens
                        // and no message is shown.
                        if (!TextUtils.isEmpty(info.getData().getUrl())) {
                            BankWebViewActivity.launch(ConfirmInfoActivity.this, info.getData().getUrl());
                        }
                    }

                    @Override
                    public void _onHandleError(int code, WalletH5UrlBean responses, Headers headers, String message) {
                        super._onHandleError(code, responses, headers, message);
                        // After the base handling, the server's message is shown to the user as a
                        // toast.
                        ConfirmInfoActivity.this.showToast(message);
                    }
                }
        );
    }

}
