/*
 * Loads reservation entries page by page for a list built on BaseDataSource. setParameters stores
 * a type filter that each request sends together with the current page. When a response arrives,
 * hasMore is set from the total page count, the reservations go to the sender and page moves
 * forward by one. The returned handle cancels an in-flight request by unsubscribing.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.AppointmentListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class AppointmentDataSource extends BaseDataSource<List<AppointmentListBean.DataBean.ReservationsInfo>> {

    private int type;

    public AppointmentDataSource(Context context) {
        super(context);
    }

    /**
     * Call this before loading, because loadData reads type directly; it stays 0 until set.
     */
    public void setParameters(int type) {
        this.type = type;
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<AppointmentListBean.DataBean.ReservationsInfo>> sender, String pageUrl) {

        Observable<Response<AppointmentListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getBusinessList(page,type);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<AppointmentListBean>(context) {
                    @Override
                    protected void _onNext(AppointmentListBean body, Headers headers) {
                        // hasMore is computed before page++ and so compares the page just fetched.
                        // With 3 total pages, fetching page 3 gives 3 < 3, which is false, and
                        // further loading stops.
                        hasMore = page < body.getMeta().getPagination().getTotal_pages();
                        sender.sendData(body.getData().getReservations());
                        page++;
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribing stops the response from reaching the sender after cancellation;
                // the check skips a second unsubscribe.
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


}
