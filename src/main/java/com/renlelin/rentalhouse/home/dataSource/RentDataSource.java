/*
 * Loads the lease list for one int type, page by page. setParameters stores the type, and each
 * load sends it with page to getRentList, gives the lease list to the sender and advances page.
 * refresh resets page to 1, and the url argument is not read.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.bean.RentListBean;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class RentDataSource extends BaseDataSource<List<RentListBean.DataBean.LeaseBean>> {


    /**
     * Stays 0 until setParameters is called.
     */
    private int type;


    public RentDataSource(Context context) {
        super(context);
    }

    public void setParameters(int type){
        this.type = type;

    }


    @Override
    protected RequestHandle loadData(final ResponseSender<List<RentListBean.DataBean.LeaseBean>> sender, String url) {

        Observable<Response<RentListBean>> observable = ServerManager.getInterface(IProjectInterface.class)
                .getRentList(page,type);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable,activity).subscribe(new RxSubscriber<RentListBean>(context) {

            @Override
            protected void _onNext(RentListBean bean, Headers headers) {
                // Checked before page++, so with 2 total pages, page 1 gives true and page 2 gives
                // false.
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                // getCommunity here returns the LeaseBean list that the sender expects.
                sender.sendData(bean.getData().getCommunity());
                // Only a success advances page, so a failed load is retried at the same page.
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
}
