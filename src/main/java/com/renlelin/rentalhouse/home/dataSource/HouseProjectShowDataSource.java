/*
 * Feeds HouseProjectShowView with communities along two paths. setParameters stores the filters
 * and at once sends a summary request whose communities list goes only to the view. The paged
 * path, loadData, sends the same filters with page to getProjectList, passes each page's community
 * list to both the sender and the view, and moves url to the next link. Both paths read the fields
 * that setParameters sets, so it has to run before the first load.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;
import android.text.TextUtils;

import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.home.serverView.HouseProjectShowView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class HouseProjectShowDataSource extends BaseDataSource<List<HouseProjectListBean.DataBean.CommunityBean>> {

    /**  排列顺序 **/
    private String sort;
    /**  城市 **/
    private String cityId;
    /**  区域 **/
    private List<String> districtIds;
    /**  街道 **/
    private List<String> streetIds;
    /**  卧室数 **/
    private Set<Integer> bedroomCount;
    /**  房源类型 **/
    private Set<String> type;
    /**  租赁类型 **/
    private Set<String> rentType;

    private String locations;

    private String distance;

    /**
     * Set to the same context as the base class field, which it hides inside this class.
     */
    private Context context;

    private HouseProjectShowView houseProjectShowView;



    public HouseProjectShowDataSource(Context context, HouseProjectShowView houseProjectShowView) {
        super(context);
        this.context=context;
        this.houseProjectShowView=houseProjectShowView;

    }

    /**
     * Storing the parameters immediately starts a summary request through houseProjectShowServer.
     */
    public void setParameters(String sort, String cityId, List<String> districtIds,
                              List<String> streetIds, Set<String>rentType,
                              String locations, String distance){
        this.sort = sort;
        this.cityId = cityId;
        this.districtIds= districtIds;
        this.streetIds= streetIds;
        this.rentType= rentType;
        this.locations= locations;
        this.distance= distance;
        houseProjectShowServer();

    }


    public void houseProjectShowServer() {

        // No page is sent, and the result is read through getCommunities rather than the
        // getCommunity list that the paged path reads.
        Observable<Response<HouseProjectListBean>> observable = ServerManager.getInterface(IProjectInterface.class)
                .getSummaryList(sort,cityId,districtIds,streetIds,rentType,locations,distance);
        // Only _onNext is overridden, so on failure this code tells neither the view nor any
        // sender.
        ServerManager.getObservable(observable,activity).subscribe(new RxSubscriber<HouseProjectListBean>(context) {

            @Override
            protected void _onNext(HouseProjectListBean bean, Headers headers) {
                houseProjectShowView.getCommunityList(bean.getData().getCommunities());

            }


        });

    }

    /**
     * Sends page, the filters and cityId as a one-item list. If cityId is null, that list holds
     * one null element, and search is null on every page.
     */
    @Override
    protected RequestHandle loadData(final ResponseSender<List<HouseProjectListBean.DataBean.CommunityBean>> sender, String pageUrl) {

        // Each load asks for the next page of the community list; the one city goes as a
        // one-item list.
        Observable<Response<HouseProjectListBean>> observable = ServerManager.getInterface(IProjectInterface.class)
                .getProjectList(page,sort,Collections.singletonList(cityId),districtIds,streetIds,rentType,locations,distance,null);

        // Subscribes through getObservable, as the summary request does, rather than
        // getObservableNoDialog.
        final Subscription subscription = ServerManager.getObservable(observable,activity).subscribe(new RxSubscriber<HouseProjectListBean>(context) {

            @Override
            protected void _onNext(HouseProjectListBean bean, Headers headers) {
                // Set before page++, so with 5 total pages the load of page 5 turns it false.
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                sender.sendData(bean.getData().getCommunity());
                houseProjectShowView.getCommunityList(bean.getData().getCommunity());
                // The request is built from page, so url here only tracks the next link and falls
                // back to the communities endpoint when the link is empty.
                url = bean.getMeta().getPagination().getNext_link();
                if (TextUtils.isEmpty(url)) {
                    url = "https://app-api.zzggzz.net/communities";
                }
                // Advanced only on success, so loadMore after an error repeats the same page.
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
                // Stops callbacks for a cancelled load, while the summary request has no such
                // handle.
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
        url = "https://app-api.zzggzz.net/communities";
    }
}
