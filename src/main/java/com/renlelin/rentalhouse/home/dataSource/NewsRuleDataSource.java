/*
 * Loads news items for one category page by page, following the server's links. The constructor
 * builds the first-page url. Each loadData fetches the given url, gives the news list to the
 * sender, stores the next link as url and advances page. On the first page it also passes the
 * category thumbnail path to an optional NewRuleBack, and refreshUrlPage rebuilds the first-page
 * url so refresh starts over.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renlelin.rentalhouse.home.bean.NewsListBean;
import com.renlelin.rentalhouse.home.interfaces.INewsRule;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * @描述 消息通知数据源
 */

public class NewsRuleDataSource extends BaseDataSource<List<NewsListBean.DataBean.NewsBean>> {

    private int category_id;
    private String search;
    private NewRuleBack newRuleBack;

    public NewsRuleDataSource(Context context, int category_id, String search) {
        super(context);
        // category_id and search are formatted with %s, search URL-encoded. A null search becomes
        // the text "null" in the query, and an int id appears as its decimal digits.
        search = Uri.encode(search);
        url = String.format("https://app-api.zzggzz.net/news?category_id=%s&search=%s",category_id,search);
        this.category_id = category_id;
        // The stored search is already encoded, so later rebuilds of the url reuse it without
        // encoding it twice.
        this.search = search;
    }

    /**
     * Optional, and it must be set before the first load, since the thumbnail is reported only for
     * page 1.
     */
    public void setNewRuleBack(NewRuleBack newRuleBack) {
        this.newRuleBack = newRuleBack;
    }

    @Override
    protected RequestHandle loadData(final ResponseSender<List<NewsListBean.DataBean.NewsBean>> sender, String pageUrl) {
        // The full url, query included, is sent as is, and loadMore passes whatever url the last
        // success left.
        Observable<Response<NewsListBean>> observable = ServerManager.getInterface(INewsRule.class)
                .getNewsRuleList(pageUrl);
        final Subscription subscription = ServerManager.getObservableNoDialog(observable,activity).subscribe(new RxSubscriber<NewsListBean>(context) {

            @Override
            protected void _onNext(NewsListBean bean, Headers headers) {
                // page is 1 only for the first load after construction or refresh, so the head
                // image is reported once per refresh.
                if (page == 1) {
                    if (newRuleBack != null) {
                        newRuleBack.getHeadViewImage(bean.getMeta().getCategory_thumb_path());
                    }
                }
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                sender.sendData(bean.getData().getNews());
                url = bean.getMeta().getPagination().getNext_link();
                // On the last page the next link is empty, so url goes back to the first page
                // while hasMore turns false.
                if (TextUtils.isEmpty(url)) {
                    url = String.format("https://app-api.zzggzz.net/news?category_id=%s&search=%s",category_id,search);
                }
                page++;
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                sender.sendError((Exception) e);
            }
        });
        return new RequestHandle() {
            @Override
            public void cancle() {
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
        url = String.format("https://app-api.zzggzz.net/news?category_id=%s&search=%s",category_id,search);
    }

    public interface NewRuleBack{
        /** 图片 **/
        void getHeadViewImage(String image);
    }

}
