/*
 * Builds Retrofit service interfaces and wraps their observables so that the request runs on an IO
 * thread and its results arrive on the Android main thread, optionally showing the activity's
 * progress dialog when subscribed.
 */
package com.renlelin.rentalhouse.utils;

import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.BaseBean;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ServerManager {

    //获取接口实例
    public static <T> T getInterface(Class<T> className) {
        return App.retrofitInstance().create(className);
    }

    //获取联网请求被观察对象
    public static <T> Observable<Response<T>> getObservable(Observable<Response<T>> observable, final BaseActivity activity) {
        // The first subscribeOn puts the request on IO; the later subscribeOn(mainThread) sets
        // where doOnSubscribe runs, so the dialog is shown on the main thread.
        return observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        activity.progressDialog.show();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取联网请求被观察对象
    public static <T> Observable<Response<T>> getObservableNoDialog(Observable<Response<T>> observable, final BaseActivity activity) {
        // Same threading as getObservable, but no dialog is shown.
        return observable
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread());
    }

    //联网订阅
    public <T extends BaseBean> Subscription serverSubscription(Observable<Response<T>> observable,
                                                                final BaseActivity activity) {

        // Fire-and-forget: _onNext does nothing, so only RxSubscriber's dialog, toast and logout
        // handling act on the result.
        return ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<T>(activity) {
            @Override
            protected void _onNext(T response, Headers headers) {

            }
        });
    }
}
