/*
 * Wraps an RxJava request so that callers only write onNext. When showDialog is set, onStart opens
 * a cancellable DialogProgress, and either onCompleted or onError closes it. Cancelling that
 * dialog unsubscribes, so the result is dropped. onError sorts failures into three kinds: a
 * non-HTTP error gets a general toast, an expired-token code logs the member out, and any other
 * HTTP error shows the server's message.
 */
package com.renlelin.rentalhouse.subscribers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.app.Constants;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.utils.BToast;
import com.renlelin.rentalhouse.utils.SharePrefUtil;
import com.renlelin.rentalhouse.view.DialogProgress;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * Subscriber for OkHttpUtil requests: shows a progress dialog while the request runs (if asked)
 * and reports failures; the caller's onNext gets the body.
 */
public abstract class ProgressSubscriber<T extends DataClass> extends Subscriber<T> {

    /**
     * Used for the dialog, the toasts and the log-in intent; the expired-token branch casts it to
     * Activity, so it must be one.
     */
    private Context context;
    private boolean showDialog;
    private DialogProgress dialog;

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public ProgressSubscriber(Fragment fragment, boolean showDialog) {
        // getActivity() is null when the fragment is detached, so build this only while the
        // fragment is attached.
        this(fragment.getActivity(), showDialog);
    }

    @Override
    public void onStart() {
        if (showDialog) {
            // A new dialog is made for each subscription; RxJava calls onStart before any item
            // arrives.
            dialog = new DialogProgress(context);
            // cancelling the dialog (back key) drops the request
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // After unsubscribing, no onNext, onError or onCompleted is delivered, so the
                    // dialog's own cancel is what closes it.
                    unsubscribe();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        // The dialog closes only here or in onError, so it stays up through onNext until the
        // stream ends.
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        e.printStackTrace();
        // Failures that never got an HTTP status, such as a network IOException, take this branch.
        if (!(e instanceof HttpException)) {
            BToast.showText(context, "获取数据异常，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }
        int code = ((HttpException) e).code();
        // an expired session: as RxSubscriber, log out and open the log-in screen
        if (code == Constants.TOKEN_EXPIRED || code == Constants.HTML_TOKEN_EXPIRED) {
            BToast.showText(context, "登录失效，已退出登录，请重新登录", Toast.LENGTH_SHORT);
            // Removing the stored user makes AppUtils.checkLoginStatus return false from now on.
            SharePrefUtil.remove(context, Constants.USER_INFO);
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
            return;
        }
        String message = null;
        try {
            // The error body is read as a DataClass for its message. A null body or non-JSON text
            // throws, and the catch below leaves message null. The body can be read only once.
            message = App.app.gson.fromJson(((HttpException) e).response().errorBody().string(), DataClass.class).message;
        } catch (Exception ignored) {
            // a body that is not the server's JSON leaves only the status line
        }
        // Falls back to the HTTP status message when the server gave no message.
        BToast.showText(context, message != null ? message : ((HttpException) e).message(), Toast.LENGTH_SHORT);
    }

    private void dismiss() {
        // The checks make a second dismiss harmless, for example when no dialog was ever made
        // because showDialog was false.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
