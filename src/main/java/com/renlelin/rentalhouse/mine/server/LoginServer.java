/*
 * Handles the two login network calls: requesting a verification code and signing in. Each method
 * builds a Retrofit observable from ILoginInterface and runs it through
 * ServerManager.getObservable. It subscribes with an RxSubscriber whose _onNext shows the server's
 * message. The two subscriptions live in separate fields so unSubscribe can cancel whichever is
 * still running.
 */
package com.renlelin.rentalhouse.mine.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.interfaces.ILoginInterface;
import com.renlelin.rentalhouse.mine.serverView.LoginView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class LoginServer extends BasePresenter {

    /**
     * Each field holds only the latest call of its kind; calling the same method again overwrites
     * it.
     */
    private Subscription subscribePhoneCode,subscribeLogin;


    public LoginServer(Context mContext) {
        super(mContext);
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(int type, String cellPhone) {
        // type and cellPhone go straight to getRegisterCode; a successful response only displays
        // the returned message.
        Observable<Response<BaseBean>> observable = ServerManager.getInterface(ILoginInterface.class).getRegisterCode(type, cellPhone);
        subscribePhoneCode = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                showMessage(body);
            }
        });
    }

    /**
     *
     *  type 1:登录
     *  type 2:验证码登录
     *
     * @param cellPhone 手机号
     * @param code 验证码
     */
    public void loginServer(String cellPhone,String code,LoginView loginView ,String type){
        Observable<Response<LoginBean>> observable = null;

        // "1" selects login and "2" selects toLogin, and both pass the same fixed third argument
        // 1; for example loginServer(phone, code, view, "2") goes through toLogin.
        if("1".equals(type)){
            observable = ServerManager.getInterface(ILoginInterface.class).login(cellPhone, code,1);
        }
        if("2".equals(type)){
            observable = ServerManager.getInterface(ILoginInterface.class).toLogin(cellPhone, code,1);
        }

        // The view receives the full LoginBean before the message is shown; loginView is used only
        // inside this callback and is not stored on the presenter.
        subscribeLogin =  ServerManager.getObservable(observable,activity).subscribe(new RxSubscriber<LoginBean>(context) {
            @Override
            protected void _onNext(LoginBean body, Headers headers) {
                loginView.loginSuccess(body);
                showMessage(body);
            }
        });
    }

    @Override
    public void unSubscribe() {
        if(subscribePhoneCode!=null&&!subscribePhoneCode.isUnsubscribed()){
            subscribePhoneCode.unsubscribe();
        }
        if(subscribeLogin!=null&&!subscribeLogin.isUnsubscribed()){
            subscribeLogin.unsubscribe();
        }
    }
}
