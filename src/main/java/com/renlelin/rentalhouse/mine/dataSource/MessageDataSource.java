/*
 * Loads the message list of one type, asking for pages by number instead of following a URL.
 * setParameters supplies the type that goes with every request, so call it before the first load.
 * Each response sends its message list to the sender, sets hasMore from the reported total pages
 * and increments page for the next request.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.mine.bean.MessageListBean;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class MessageDataSource extends BaseDataSource<List<MessageListBean.DataBean.MsgBean>> {

    /**
     * Message type sent with each request; it stays null until setParameters is called.
     */
    private String type;
    public MessageDataSource(Context context) {
        super(context);
    }
    public void setParameters(String type) {
        this.type = type;
    }
    @Override
    protected RequestHandle loadData(final ResponseSender<List<MessageListBean.DataBean.MsgBean>> sender, String url) {
        Observable<Response<MessageListBean>> observable = ServerManager.getInterface(IProjectInterface.class).getMessageList(type, page);
        Subscription subscription = ServerManager.getObservableNoDialog(observable, activity).subscribe(
                new RxSubscriber<MessageListBean>(context) {
                    @Override
                    protected void _onNext(MessageListBean result, Headers headers) {
                        // Checked before page++, so with page 1 and total_pages 4 hasMore is true,
                        // while page 4 of 4 gives false.
                        hasMore = page < result.getMeta().getPagination().getTotal_pages();
                        sender.sendData(result.getData().getMsg());
                        page++;
                    }
                }
        );
        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribes only while the subscription is live, so a second cancel has no
                // effect.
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
