/*
 * Base subscriber for Retrofit calls that handles the shared parts of every response: it closes
 * the activity's progress dialog, toasts transport errors, and on the three success codes from
 * Constants hands body and headers to _onNext. Any other code reads the error body, logs the user
 * out on TOKEN_EXPIRED or else toasts the server's message, and then calls the _onError and
 * _onHandleError hooks, which do nothing by default. The context passed in must be a BaseActivity,
 * since it is cast to reach the dialog and toast.
 */
package com.renlelin.rentalhouse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.app.Constants;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

public abstract class RxSubscriber<T extends BaseBean> extends Subscriber<Response<T>> {
    private Context context;
    private Activity activity;

    /**
     * The same object is kept twice, once as an Activity so it can be finished on logout.
     */
    protected RxSubscriber(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The subclass hook runs before the toast and the dialog dismissal, and it gets the
        // original throwable.
        _onError(e);
        if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof IllegalArgumentException
                || e instanceof SSLHandshakeException
                || e instanceof SSLException) {
            ((BaseActivity) context).showToast("获取数据异常，请稍后重试");
        }
        ((BaseActivity) context).progressDialog.dismiss();
        e.printStackTrace();
    }

    @Override
    public void onNext(Response<T> response) {
        // Dismissed before any branching, so the dialog closes for every response, success or not.
        dialogDismiss();
        if (response.code() == Constants.GET_SUCCESS || response.code() == Constants.POST_SUCCESS
                || response.code() == Constants.NO_DATA_SUCCESS) {
            _onNext(response.body(), response.headers());
        } else {
            ResponseBody responseBody = response.errorBody();
            String url = response.raw().request().url().url().getPath();
            String errorMsg = "";
            try {
                // Other 2xx codes such as 202 have no error body.
                String error = responseBody == null ? "" : responseBody.string();
                // On this path errorMsg stays empty, and the activity is finished after
                // LoginActivity is started.
                if (response.code() == Constants.TOKEN_EXPIRED) {
                    showMessage("登录失效，已退出登录，请重新登录");
                    SharePrefUtil.remove(context, "userInfo");
                    context.startActivity(new Intent(context, LoginActivity.class));
                    activity.finish();
                } else {
                    // The error body is parsed as BaseBean. Its message toast is suppressed for
                    // /h5-control/get-url, but it is still passed on as errorMsg. An empty body
                    // parses to null and gives no toast and an empty errorMsg.
                    BaseBean baseBean = App.app.gson.fromJson(error, BaseBean.class);
                    if (baseBean != null && !"/h5-control/get-url".equalsIgnoreCase(url)) {
                        showMessage(baseBean.getMessage());
                    }
                    errorMsg = baseBean == null ? "" : baseBean.getMessage();
                }
            } catch (IOException | JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Hooks get an Exception with an empty message, so _onError fires for HTTP errors as
            // well as for transport errors.
            _onError(new Exception(""));
            _onHandleError(response.code(), response.body(), response.headers(), errorMsg);
            // When the failed response still carries a parsed body, its message is toasted as
            // well.
            if (response.body() != null) showMessage(response.body().getMessage());
        }
    }

    public void dialogDismiss() {
        ((BaseActivity) context).progressDialog.dismiss();
    }

    /**
     * Public helper that toasts only when the response and its message are non-empty; the private
     * overload below toasts unconditionally.
     */
    public void showMessage(T response) {
        if (response != null && !TextUtils.isEmpty(response.getMessage()))
            ((BaseActivity) context).showToast(response.getMessage());

    }

    private void showMessage(String msg) {
        ((BaseActivity) context).showToast(msg);
    }


    public void _onError(Throwable throwable) {

    }

    public void _onHandleError(int code, T response, Headers headers, String errorBody) {

    }

    /**
     * Receives the parsed body and headers, and only on the success codes.
     */
    protected abstract void _onNext(T response, Headers headers);

}
