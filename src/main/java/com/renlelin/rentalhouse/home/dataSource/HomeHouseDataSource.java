/*
 * Loads recommended houses for one city, page by page. Each load sends the current url plus the
 * city id, hands the house list to the sender and the whole response to HomeShowView, then moves
 * url to the server's next link and bumps page. Refresh resets page and swaps url for the bare
 * endpoint.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.interfaces.IHouseInterface;
import com.renlelin.rentalhouse.home.serverView.HomeShowView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class HomeHouseDataSource extends BaseDataSource<List<HomeHouseListBean.DataBean.HouseBean>> {
    private HomeShowView homeShowView;
    private String city_id;


    public HomeHouseDataSource(Context context,String city_id, HomeShowView homeShowView) {
        super(context);
        this.city_id = city_id;
        this.homeShowView = homeShowView;
        url = "https://app-api.zzggzz.net/house/recommend?city_id="+city_id;

    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<HomeHouseListBean.DataBean.HouseBean>> sender, String pageUrl) {
        Observable<Response<HomeHouseListBean>> observable = ServerManager.getInterface(IHouseInterface.class)
        .getHomeRecommendHouses(pageUrl + (pageUrl.contains("?") ? "&" : "?") + "city_id=" + city_id);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable,activity).subscribe(new RxSubscriber<HomeHouseListBean>(context) {

            @Override
            protected void _onNext(HomeHouseListBean bean, Headers headers) {
                // Computed before page++, so page 1 of 3 total gives true and page 3 of 3 gives
                // false.
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                sender.sendData(bean.getData().getHouse());
                url = bean.getMeta().getPagination().getNext_link();
                homeShowView.homeshow(bean);
                // Without a next link, url falls back to the first-page address for the city.
                if (TextUtils.isEmpty(url)) {
                    url = "https://app-api.zzggzz.net/house/recommend?city_id="+city_id;
                }
                // Incremented only on success, so a failed load keeps the same page number.
                page++;
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                sender.sendError((Exception) e);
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
        url = "https://app-api.zzggzz.net/house/recommend";
    }

}
