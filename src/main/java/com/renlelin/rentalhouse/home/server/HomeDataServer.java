/*
 * Fetches the home page payload from the app/init endpoint through IHomeDataInterface and hands
 * the decoded HomeDataBean to a HomeDataView callback. homeDataServer starts the request and
 * stores its Subscription, and unSubscribe cancels that request, so callers should call
 * unSubscribe when the screen goes away.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.HomeDataBean;
import com.renlelin.rentalhouse.home.interfaces.IHomeDataInterface;
import com.renlelin.rentalhouse.home.serverView.HomeDataView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 主页数据服务
 *
 * @FileName: com.renlelin.rentalhouse.home.server.HomeDataServer.java
 */
public class HomeDataServer extends BasePresenter {

    /**
     * Holds only the latest request; calling homeDataServer again overwrites it, so unSubscribe
     * cancels just the most recent one.
     */
    private Subscription subscription;

    public HomeDataServer(Context context) {
        super(context);

    }


    /**
     * 服务
     */
    public void homeDataServer(HomeDataView homeDataView) {
        Observable<Response<HomeDataBean>> observable = ServerManager.getInterface(IHomeDataInterface.class).homeData();
        subscription = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<HomeDataBean>(context) {
            @Override
            protected void _onNext(HomeDataBean homeDataBean, Headers headers) {
                homeDataView.homeData(homeDataBean);
            }
        });

    }


    @Override
    public void unSubscribe() {
        // Skips the cancel when no request was ever started or when it has already finished or
        // been cancelled.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
