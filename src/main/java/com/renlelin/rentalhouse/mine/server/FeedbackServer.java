/*
 * Checks and submits user feedback (a chosen matter, image ids and text) and reports success to a
 * FeedbackView. feedbackServer validates the inputs first, showing a toast and sending nothing if
 * one is missing. It then posts through IFeedback.feedbackCommit via ServerManager.getObservable.
 * On success it shows the server message and calls feedbackSuccess, and unSubscribe cancels a
 * request still running.
 */
package com.renlelin.rentalhouse.mine.server;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.mine.serverView.FeedbackView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 提交反馈
 */

public class FeedbackServer extends BasePresenter {

    private Subscription subscription;
    private FeedbackView feedbackView;

    public FeedbackServer(Context mContext,FeedbackView feedbackView) {
        super(mContext);
        this.feedbackView = feedbackView;
    }

    public void feedbackServer(String matterId, List<Integer> images, String content) {

        // TextUtils.isEmpty is true for both null and "", so either blocks the request; the matter
        // is checked before the content, so with both empty only the matter toast appears.
        if(TextUtils.isEmpty(matterId)){
            showToast("请选择反馈事项");
            return;
        }
        if(TextUtils.isEmpty(content)){
            showToast("请确认反馈内容");
            return;
        }

        // images is passed as is and not checked here, so an empty list still submits.
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(IFeedback.class).feedbackCommit(matterId,images,content);
        subscription =  ServerManager.getObservable(observable,activity).subscribe(new RxSubscriber<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                showMessage(body);
                feedbackView.feedbackSuccess();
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
