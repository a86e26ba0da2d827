/*
 * Loads the user's submitted feedback records page by page. Each request sends only the current
 * page. The response's total page count sets hasMore, the feedback list goes to the sender and
 * page then moves forward by one. The returned handle cancels the request by unsubscribing, and
 * there are no other parameters to set before loading.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.FeedbackForRecordListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class FeedbackForRecordListDataSource extends BaseDataSource<List<FeedbackForRecordListBean.DataBean.feedbackInfo>> {
    public FeedbackForRecordListDataSource(Context context) {
        super(context);
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<FeedbackForRecordListBean.DataBean.feedbackInfo>> sender, String pageUrl) {
        // The current page is the only request parameter.
        Observable<Response<FeedbackForRecordListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getFeedBackList(page);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<FeedbackForRecordListBean>(context) {
                    @Override
                    protected void _onNext(FeedbackForRecordListBean body, Headers headers) {
                        // This runs before page++, so it checks the page just loaded. With
                        // total_pages 4 and page 2, 2 < 4 gives true and one more load follows.
                        hasMore = page < body.getMeta().getPagination().getTotal_pages();
                        sender.sendData(body.getData().getFeedback());
                        // The counter advances only after a successful response, so a failed
                        // request retries the same page.
                        page++;
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                // The check avoids unsubscribing twice if cancel is called again.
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
