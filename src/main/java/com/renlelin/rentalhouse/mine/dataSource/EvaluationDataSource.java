/*
 * Fetches the consultations for one id in a single request and passes them to the list sender. The
 * id comes from setParameters and has to be set before a load, because loadData reads the field
 * directly. No page number is sent and page and hasMore are left unchanged, so refreshing or
 * loading more sends the same call again.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.EvaluationDetailListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class EvaluationDataSource extends BaseDataSource<List<EvaluationDetailListBean.DataBean.ConsultationsInfo>> {

    private String id;
    private TitleBar titleBar;

    public EvaluationDataSource(Context context) {
        super(context);
    }

    /**
     * Stored for the next loadData; null until set.
     */
    public void setParameters(String id){
        this.id = id;
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<EvaluationDetailListBean.DataBean.ConsultationsInfo>> sender, String pageUrl) {

        Observable<Response<EvaluationDetailListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getConsultations(id);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable, activity)
                .subscribe(new RxSubscriber<EvaluationDetailListBean>(context) {
                    @Override
                    protected void _onNext(EvaluationDetailListBean body, Headers headers) {
                        // Sends the consultations from the response data in one batch.
                        sender.sendData(body.getData().getConsultations());
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribing drops a pending response so that the sender is not called after
                // cancellation.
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
