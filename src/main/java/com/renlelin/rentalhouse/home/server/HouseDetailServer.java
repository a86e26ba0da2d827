/*
 * Issues the house requests from IHouseInterface (detail, add favorite, batch remove favorites)
 * and routes each successful result to a view callback. Each method reads its input from the view,
 * keeps its own Subscription field, and on success calls the view and, for the two favorite calls,
 * showMessage with the returned BaseBean. unSubscribe cancels whichever of the three requests are
 * still running, so one call covers the whole object.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;
import com.renlelin.rentalhouse.home.interfaces.IHouseInterface;
import com.renlelin.rentalhouse.home.serverView.HouseDetailView;
import com.renlelin.rentalhouse.home.serverView.HouseFavoriteView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 房源详型服务
 *
 * @FileName: com.renlelin.rentalhouse.home.server.HouseDetailServer.java
 */
public class HouseDetailServer extends BasePresenter {


    /**
     * Detail request; the two fields below hold the favorite and unfavorite requests so each can
     * be cancelled independently.
     */
    private Subscription subscription;

    private Subscription subscribeFavorite;

    private Subscription subscribeFavoriteFalse;

    public HouseDetailServer(Context context) {
        super(context);
    }


    /**
     * 房源详情服务
     *
     * @param houseDetailView
     */
    public void houseDetailServer(HouseDetailView houseDetailView) {
        Observable<Response<HouseDetailBean>> observable = ServerManager.getInterface(IHouseInterface.class).getHouseDetail(houseDetailView.houseDetailId());
        subscription = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<HouseDetailBean>(context) {
            @Override
            protected void _onNext(HouseDetailBean houseDetailBean, Headers headers) {
                // Passes only the house object inside the response data to the view, not the whole
                // bean.
                houseDetailView.houseDetailContent(houseDetailBean.getData().getHouse());
            }
        });
    }


    /**
     * 收藏房源
     *
     * @param houseFavoriteView
     */
    public void houseFavoriteServer(HouseFavoriteView houseFavoriteView) {
        // Only the first id in the view's list is sent, so for ids [12, 30] only house 12 is
        // favorited; HouseDetailPresenter checks the list is non-empty before calling.
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(IHouseInterface.class).houseFavorite(houseFavoriteView.houseId().get(0));
        subscribeFavorite = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean baseBean, Headers headers) {
                houseFavoriteView.favoriteSuccess();
                showMessage(baseBean);

            }
        });
    }


    /**
     * 取消收藏
     *
     * @param houseFavoriteView
     */
    public void houseFavoriteFalseServer(HouseFavoriteView houseFavoriteView) {
        // The whole list goes in one request as repeated house_ids[] query parameters, so ids [12,
        // 30] remove both houses at once.
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(IHouseInterface.class).houseFavoriteFalse(houseFavoriteView.houseId());
        subscribeFavoriteFalse = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean baseBean, Headers headers) {
                houseFavoriteView.deleteFavorite();
                showMessage(baseBean);
            }
        });
    }


    @Override
    public void unSubscribe() {
        // Each subscription is checked on its own because any of them is still null if its method
        // was never called.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (subscribeFavorite != null) {
            if (!subscribeFavorite.isUnsubscribed()) {
                subscribeFavorite.unsubscribe();
            }
        }
        if (subscribeFavoriteFalse != null) {
            if (!subscribeFavoriteFalse.isUnsubscribed()) {
                subscribeFavoriteFalse.unsubscribe();
            }
        }
    }
}
