/*
 * Loads the user's saved-house collection by following the server's pagination links instead of
 * page numbers. The url field from the base class starts at the collection endpoint. loadData
 * requests the pageUrl it is given and forwards the collection items, then stores the response's
 * next link in url for the next load, falling back to the first-page endpoint when no link is
 * given. refreshUrlPage sets url back to the start so a refresh begins from the first page.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.mine.bean.FavoriteBean;
import com.renlelin.rentalhouse.mine.interfaces.IFavoriteInterface;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class FavoriteDataSource extends BaseDataSource<List<FavoriteBean.DataBean.CollectionBean>> {
    public FavoriteDataSource(Context context) {
        super(context);
        // The first request starts from the collection endpoint.
        url = "https://app-api.lease-service.example/house/collections";
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<FavoriteBean.DataBean.CollectionBean>> sender, String pageUrl) {

        // The request is addressed by the full page URL; unlike the numbered sources, page is not
        // sent.
        Observable<Response<FavoriteBean>> observable = ServerManager.getInterface(IFavoriteInterface.class).favoriteList(pageUrl);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<FavoriteBean>(context) {
                    @Override
                    protected void _onNext(FavoriteBean body, Headers headers) {
                        sender.sendData(body.getData().getCollection());
                        // The next page's address comes from the response itself.
                        url = body.getMeta().getPagination().getNext_link();
                        // With no next link, url goes back to the first-page endpoint, so it never
                        // stays empty or null for the next load.
                        if (TextUtils.isEmpty(url)){
                            url = "https://app-api.lease-service.example/house/collections";
                        }
                        // page still counts the responses received, although the requests do not
                        // use it.
                        page ++ ;
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        };
    }

    @Override
    public void refreshUrlPage() {
        url = "https://app-api.lease-service.example/house/collections";
    }
}
