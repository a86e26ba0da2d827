/*
 * Saves edited profile fields, choosing between two IFeedback endpoints depending on whether an
 * avatar image is present. The request runs through ServerManager.getObservable. On success the
 * current activity is finished and the server message is shown, and unSubscribe cancels the
 * request if it is still running.
 */
package com.renlelin.rentalhouse.mine.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.UpLoadNewBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 修改个人信息
 */

public class PersonalInformationServer extends BasePresenter {
    private Subscription subscription;
    /**
     * Package-visible and reassigned on each call; it only carries the chosen request to the
     * subscribe step below.
     */
    Observable<Response<BaseBean>> observable;

    public PersonalInformationServer(Context mContext) {
        super(mContext);
    }

    public void personalInfoServer(UpLoadNewBean.DataBean avatar, String name, String sex, String work_id, String birthday, String house_type, String living_object) {

        // avatar must be non-null because getImage is called on it. A non-empty image sends the
        // avatar through changeMember. Otherwise changeMemberWithoutAvatar sends only the text fields.
        if(CommonUtils.isNotEmpty(avatar.getImage())){
            observable = ServerManager.getInterface(IFeedback.class).changeMember(avatar,name,sex,work_id,birthday,house_type,living_object);
        }else{
            observable = ServerManager.getInterface(IFeedback.class).changeMemberWithoutAvatar(name,sex,work_id,birthday,house_type,living_object);
        }

        // finish is called before showMessage, so the message appears as the screen closes; the
        // result is not reported back through any view interface.
        subscription =  ServerManager.getObservable(observable,activity).subscribe(new RxSubscriber<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                activity.finish();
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
