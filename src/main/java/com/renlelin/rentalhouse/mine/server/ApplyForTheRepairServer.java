/*
 * Sends a repair request for a lease to the server and tells the screen when it succeeds.
 * applyForTheRepairServer builds the call through the IFeedback interface and runs it through
 * ServerManager.getObservableNoDialog. On a successful response it calls the FeedbackView callback
 * first and then shows the server's message. The subscription is kept so unSubscribe can cancel
 * the request when the screen goes away.
 */
package com.renlelin.rentalhouse.mine.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.UpRepairBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.mine.serverView.FeedbackView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 申请报修
 */

public class ApplyForTheRepairServer extends BasePresenter {
    /**
     * Holds only the most recent request; a second call overwrites it, so unSubscribe cancels just
     * the latest one.
     */
    private Subscription subscription;

    private FeedbackView feedbackView;

    public ApplyForTheRepairServer(Context mContext, FeedbackView feedbackView) {
        super(mContext);
        this.feedbackView = feedbackView;
    }

    /**
     *
     * @param lease_id  租赁id
     * @param desc   反馈详情
     * @param upRepairBean 报修的设备id
     */
    public void applyForTheRepairServer(String lease_id,String desc,String type,UpRepairBean upRepairBean){
        // type is passed to repairsCommit unchanged, together with the lease id, the description
        // and the repair bean.
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(IFeedback.class).repairsCommit(lease_id,desc,type,upRepairBean);
        subscription=ServerManager.getObservableNoDialog(observable,activity)
                .subscribe(new RxSubscriber<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean body, Headers headers) {
                        feedbackView.feedbackSuccess();
                        showMessage(body);
                    }
                });
    }

    @Override
    public void unSubscribe() {
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
