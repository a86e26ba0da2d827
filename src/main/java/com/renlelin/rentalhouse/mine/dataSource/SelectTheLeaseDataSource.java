/*
 * Loads the leases the user can choose for a repair request, starting from a fixed URL and
 * following the server's next_link pagination. Each response sends its lease_info list to the
 * sender and stores the next link as the URL used by the following load. An empty next link, or
 * refreshUrlPage, puts the URL back to the fixed start address.
 */
package com.renlelin.rentalhouse.mine.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.home.dataSource.BaseDataSource;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.interfaces.IFavoriteInterface;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class SelectTheLeaseDataSource extends BaseDataSource<List<SelectTheLeaseBean.DataBean.leaseInfo>> {

    public SelectTheLeaseDataSource(Context context) {
        super(context);
        // Fixed first-page address; the same string is reused whenever paging restarts.
        url = "https://api.rentals.example/repair/choice-lease";
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<SelectTheLeaseBean.DataBean.leaseInfo>> sender, final String url) {
        // Requests whatever URL the previous response left in url, or the start address on the
        // first load.
        Observable<Response<SelectTheLeaseBean>> observable = ServerManager.getInterface(IFavoriteInterface.class).selectTheLeaseList(url);
        Subscription subscription = ServerManager.getObservableNoDialog(observable, activity).subscribe(
                new RxSubscriber<SelectTheLeaseBean>(context) {
                    @Override
                    protected void _onNext(SelectTheLeaseBean result, Headers headers) {
                        sender.sendData(result.getData().getLease_info());
                        // The next link becomes the URL for the following loadData call.
                        SelectTheLeaseDataSource.this.url = result.getMeta().getPagination().getNext_link();
                        // No next link means the last page was reached, so the next load begins
                        // again at the start address.
                        if (TextUtils.isEmpty(SelectTheLeaseDataSource.this.url))
                            SelectTheLeaseDataSource.this.url = "https://api.rentals.example/repair/choice-lease";
                        page++;
                    }
                }
        );
        return new RequestHandle() {
            @Override
            public void cancle() {
                // Unsubscribes only if the request is still live.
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

    @Override
    public void refreshUrlPage() {
        // Resets to the start address so a refresh reloads from the first page.
        url = "https://api.rentals.example/repair/choice-lease";
    }
}
