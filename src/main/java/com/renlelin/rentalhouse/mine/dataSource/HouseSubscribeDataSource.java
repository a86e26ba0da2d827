/*
 * Loads the user's house appointment (invitation) list for one finish status, page by page, by
 * following the server's next-page link. The constructor and refreshUrlPage build the first-page
 * URL from the status. Each successful response sends its invitation list to the sender, sets
 * hasMore, stores the next link as the URL for the following load and advances page. When the
 * server returns no next link, the URL falls back to the first page.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.app.HttpUrls;
import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeBean;
import com.renlelin.rentalhouse.mine.interfaces.IHouseSubscribeInterface;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 我的预约Finish进行中
 */
public class HouseSubscribeDataSource extends BaseDataSource<List<HouseSubscribeBean.DataBean.InvitationBean>> {
    /**
     * Kept so the first-page URL can be rebuilt after the last page or on refresh.
     */
    private int finishStatus;

    public HouseSubscribeDataSource(Context context, int finishStatus) {
        super(context);
        this.finishStatus = finishStatus;
        url = String.format(HttpUrls.HOUSE_SUBSCRIBE_LIST, finishStatus);
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<HouseSubscribeBean.DataBean.InvitationBean>> sender, final String url) {
        // The request goes to the url argument passed in, which the previous response set to its
        // next link.
        Observable<Response<HouseSubscribeBean>> observable = ServerManager.getInterface(IHouseSubscribeInterface.class).houseSubscribeList(url);
        Subscription subscription = ServerManager.getObservableNoDialog(observable, activity).subscribe(
                new RxSubscriber<HouseSubscribeBean>(context) {
                    @Override
                    protected void _onNext(HouseSubscribeBean result, Headers headers) {
                        // hasMore is compared before page is incremented below, so with page 2 and
                        // total_pages 3 it is true, and with page 3 and total_pages 3 it is false.
                        hasMore = page < result.getMeta().getPagination().getTotal_pages();
                        sender.sendData(result.getData().getInvitation());
                        HouseSubscribeDataSource.this.url = result.getMeta().getPagination().getNext_link();
                        // An empty next link marks the last page; resetting to the first-page URL
                        // means a later load starts from the beginning instead of requesting an
                        // empty address.
                        if (TextUtils.isEmpty(HouseSubscribeDataSource.this.url))
                            HouseSubscribeDataSource.this.url = String.format(HttpUrls.HOUSE_SUBSCRIBE_LIST, finishStatus);
                        page++;
                    }
                }
        );
        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribes only while still subscribed, so repeated cancels do nothing.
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
        // Restores the first-page URL so a pull-to-refresh starts over regardless of how far
        // paging went.
        url = String.format(HttpUrls.HOUSE_SUBSCRIBE_LIST, finishStatus);
    }
}
