/*
 * Loads repair records page by page, filtered by a status fixed when the source is constructed.
 * Each request sends the current page and that status. The response's total page count sets
 * hasMore, the repairs go to the sender and page moves forward by one. The returned handle cancels
 * an in-flight request by unsubscribing.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.ForRepairListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class ForRepairDataSource extends BaseDataSource<List<ForRepairListBean.DataBean.repairsInfo>> {

    /**
     * Fixed for the life of this source, since it is set only in the constructor; another filter
     * needs a new instance.
     */
    private String status;

    public ForRepairDataSource(Context context, String status) {
        super(context);
        this.status = status;
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<ForRepairListBean.DataBean.repairsInfo>> sender, String pageUrl) {

        // The same status goes with every page request.
        Observable<Response<ForRepairListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getRepairsList(page, status);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<ForRepairListBean>(context) {
                    @Override
                    protected void _onNext(ForRepairListBean body, Headers headers) {
                        // The check uses the page before it is incremented. With 2 total pages,
                        // loading page 2 gives 2 < 2, which is false, and loading ends.
                        hasMore = page < body.getMeta().getPagination().getTotal_pages();
                        sender.sendData(body.getData().getRepairs());
                        page++;
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribing stops a late response from reaching the sender.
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
