/*
 * Loads consultation entries that match a search string in a single request and passes them to the
 * list's sender. No page number is sent, and page and hasMore are never changed here, so every
 * load repeats the same query with the current search. As in the other sources, the returned
 * handle cancels the request by unsubscribing.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.EvaluationListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class EvaluationCenterDataSource extends BaseDataSource<List<EvaluationListBean.DataBean.ConsultationsInfo>> {

    private String search;

    public EvaluationCenterDataSource(Context context) {
        super(context);
    }

    /**
     * The value is read at the next load and passed to getConsultation as is; it is null until
     * set.
     */
    public void setParameters(String search){
        this.search = search;
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<EvaluationListBean.DataBean.ConsultationsInfo>> sender, String pageUrl) {

        Observable<Response<EvaluationListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getConsultation(search);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<EvaluationListBean>(context) {
                    @Override
                    protected void _onNext(EvaluationListBean body, Headers headers) {
                        // The whole result arrives in this one delivery, with no page bookkeeping.
                        sender.sendData(body.getData().getConsultation());
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                // After unsubscribing, a late response is no longer delivered to the sender.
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
