/*
 * Validates a viewing booking taken from the OnlineBookView form and, if it passes, posts it
 * through IOnlineBook and tells the view on success. The checks run in order (name, phone, viewing
 * time) and the first failure shows a toast and returns without sending any request. unSubscribe
 * cancels the stored booking request if it is still running.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.interfaces.IOnlineBook;
import com.renlelin.rentalhouse.home.serverView.OnlineBookView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 线上预订服务
 *
 * @FileName: com.renlelin.rentalhouse.home.server.OnLineBookServer.java
 */
public class OnLineBookServer extends BasePresenter {

    private Subscription subscription;

    public OnLineBookServer(Context context) {
        super(context);
    }


    /**
     * @param houseId
     * @param book_time
     * @param onlineBookView
     */
    public void onlineBookServer(int houseId, long book_time, OnlineBookView onlineBookView) {
        String bookName = onlineBookView.personName();
        String bookPhone = onlineBookView.personPhone();
        String bookSex = onlineBookView.personSex();
        String remark = onlineBookView.personRemark();
        if (TextUtils.isEmpty(bookName)) {
            showToast("请确认姓名");
            return;
        } else {
            // The phone must be exactly 11 characters; a 10- or 12-character entry is rejected,
            // but the characters are not checked to be digits.
            if (TextUtils.isEmpty(bookPhone) || bookPhone.length() != 11) {
                showToast("请确认手机号");
                return;
            }
            // A viewing time of 0 or below is rejected before any request is built.
            if (book_time <= 0) {
                showToast("请确认看房时间");
                return;
            }
            // Converts the two gender labels to the codes "1" and "2"; any other value, empty or
            // not, is sent unchanged.
            if (!TextUtils.isEmpty(bookSex)) {
                if ("男".equals(bookSex)) bookSex = "1";
                if ("女".equals(bookSex)) bookSex = "2";
            }
            Observable<Response<BaseBean>> observable = ServerManager.getInterface(IOnlineBook.class).onlineBooking(houseId, bookName, bookPhone, book_time, bookSex, remark);
            subscription = ServerManager.getObservable(observable, activity).subscribe(new RxSubscriber<BaseBean>(context) {
                @Override
                protected void _onNext(BaseBean baseBean, Headers headers) {
                    onlineBookView.onlineSuccess();
                    showMessage(baseBean);
                }
            });

        }
    }

    @Override
    public void unSubscribe() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }


}
