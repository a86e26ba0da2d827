/*
 * Fetches one news article by the id the NewsRuleDetailView supplies and passes the news part of
 * the response back to that same view, which is fixed at construction. newsRuleServer starts the
 * request and stores its Subscription; unSubscribe uses that stored subscription directly, so it
 * expects newsRuleServer to have been called first.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.NewsRuleBean;
import com.renlelin.rentalhouse.home.interfaces.INewsRule;
import com.renlelin.rentalhouse.home.serverView.NewsRuleDetailView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 新闻租房详情服务
 *
 * @FileName: com.renlelin.rentalhouse.home.server.NewsRuleServer.java
 */
public class NewsRuleServer extends BasePresenter {

    private Subscription subscription;

    private NewsRuleDetailView newsRuleDetailView;

    public NewsRuleServer(Context context, NewsRuleDetailView newsRuleDetailView) {
        super(context);
        this.newsRuleDetailView = newsRuleDetailView;
    }


    public void newsRuleServer() {
        Observable<Response<NewsRuleBean>> observable = ServerManager.getInterface(INewsRule.class).newsRuleDetail(newsRuleDetailView.newsRuleId());
        subscription = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<NewsRuleBean>(context) {
            @Override
            protected void _onNext(NewsRuleBean newsRuleBean, Headers headers) {
                // Only the news object inside the data wrapper reaches the view.
                newsRuleDetailView.getNewsRuleDetail(newsRuleBean.getData().getNews());
            }
        });


    }

    @Override
    public void unSubscribe() {
        subscription.unsubscribe();

    }
}
