/*
 * Loads one community's detail by the id from the ProjectDetailView given to the constructor and
 * hands the response's data object back to that view. getProjectDetailServer starts the request
 * and keeps its Subscription, and unSubscribe cancels it if it is still active, so it relies on
 * the request having been started first.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.home.serverView.ProjectDetailView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 小区详情
 *
 * @FileName: com.renlelin.rentalhouse.home.server.ProjectServer.java
 */
public class ProjectServer extends BasePresenter {

    private Subscription subscription;

    private ProjectDetailView projectDetailView;


    public ProjectServer(Context context, ProjectDetailView projectDetailView) {
        super(context);
        this.projectDetailView = projectDetailView;
    }

    public void getProjectDetailServer() {
        // Uses the relative communities/{id} path, so the host comes from the Retrofit base URL
        // rather than the absolute URLs the list endpoints use.
        Observable<Response<HouseProjectDetailBean>> observable = ServerManager.getInterface(IProjectInterface.class).getProjectDetail(projectDetailView.getProjectId());
        subscription = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<HouseProjectDetailBean>(context) {
            @Override
            protected void _onNext(HouseProjectDetailBean projectDetailBean, Headers headers) {
                // Passes the whole data object, where the house and news servers unwrap one level
                // further.
                projectDetailView.getProjectDetail(projectDetailBean.getData());
            }
        });

    }


    @Override
    public void unSubscribe() {
        if (!subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
