/*
 * Sends invitation detail and delete requests for the id the view reports, using ServerManager.
 * Successful results are pushed back to that view. One Subscription is kept per request kind so
 * unSubscribe can cancel any that are still running.
 */
package com.renlelin.rentalhouse.mine.presenter;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeDetailBean;
import com.renlelin.rentalhouse.mine.interfaces.IHouseSubscribeInterface;
import com.renlelin.rentalhouse.mine.serverView.HouseSubscribeView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class HouseSubscribeServer extends BasePresenter {

    /**
     * Each field holds only the most recent subscription of its kind, so a second call replaces
     * the reference and unSubscribe reaches only the latest one.
     */
    private Subscription subscribeDetail;
    private Subscription subscribeDelete;

    public HouseSubscribeServer(Context context) {
        super(context);
    }

    public void houseSubscribeDetailServer(final HouseSubscribeView houseSubscribeView) {

        Observable<Response<HouseSubscribeDetailBean>> observable =
                ServerManager.getInterface(IHouseSubscribeInterface.class).houseSubscribeDetail(houseSubscribeView.getHouseId());
        // getObservable receives the activity from BasePresenter along with the Retrofit
        // observable, and the result is what gets subscribed.
        subscribeDetail = ServerManager.getObservable(observable, activity)
                .subscribe(new RxSubscriber<HouseSubscribeDetailBean>(context) {
                    @Override
                    protected void _onNext(HouseSubscribeDetailBean body, Headers headers) {
                        // Unwraps data.invitation before handing it to the view, so the view never
                        // sees the outer bean. Only the success callback is overridden here.
                        houseSubscribeView.houseSubscribeDetail(body.getData().getInvitation());
                    }
                });
    }


    public void houseSubscribeRevokeServer(final HouseSubscribeView houseSubscribeView) {

        // The same getHouseId value used for the detail lookup becomes the invitation id in the
        // DELETE path.
        Observable<Response<BaseBean>> observable =
                ServerManager.getInterface(IHouseSubscribeInterface.class).houseSubscribeDelete(houseSubscribeView.getHouseId());
        subscribeDelete = ServerManager.getObservable(observable, activity)
                .subscribe(new RxSubscriber<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean body, Headers headers) {
                        // The view is notified with no arguments, and the BaseBean body is not
                        // inspected.
                        houseSubscribeView.houseSubscribeDelete();
                    }
                });

    }

    @Override
    public void unSubscribe() {
        // The null check covers an unSubscribe before that request was ever started. The
        // isUnsubscribed check skips subscriptions that have already ended.
        if (subscribeDetail != null && !subscribeDetail.isUnsubscribed()) {
            subscribeDetail.unsubscribe();
        }
        if (subscribeDelete != null && !subscribeDelete.isUnsubscribed()) {
            subscribeDelete.unsubscribe();
        }
    }
}
