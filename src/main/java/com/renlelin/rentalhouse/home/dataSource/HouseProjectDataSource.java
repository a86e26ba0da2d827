/*
 * Loads the community list page by page under the filters given to setParameters. Each loadData
 * call asks getProjectList for the current page, gives the communities to the sender and also to
 * HouseProjectShowView, then advances page. refreshUrlPage sets url, but the request itself is
 * built only from page and the stored filters.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.home.serverView.HouseProjectShowView;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class HouseProjectDataSource extends BaseDataSource<List<HouseProjectListBean.DataBean.CommunityBean>> {

    /**  排列顺序 **/
    private String sort;
    /**  城市 **/
    private List<String> cityId;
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
    private String search;
    /**
     * Receives each loaded page's community list, in step with the sender.
     */
    private HouseProjectShowView houseProjectShowView;



    public HouseProjectDataSource(Context context, HouseProjectShowView houseProjectShowView) {
        super(context);
        this.houseProjectShowView=houseProjectShowView;

    }

    /**
     * Stores sort, location ids, rent type, location, distance and search, and every later load
     * sends these stored references.
     */
    public void setParameters(String sort, List<String> cityId, List<String> districtIds,
                              List<String> streetIds, Set<String> rentType,
                              String locations, String distance,String search){
        this.sort = sort;
        this.cityId = cityId;
        this.districtIds= districtIds;
        this.streetIds= streetIds;
        this.rentType= rentType;
        this.locations= locations;
        this.distance= distance;
        this.search=search;

    }


    @Override
    protected RequestHandle loadData(final ResponseSender<List<HouseProjectListBean.DataBean.CommunityBean>> sender, String url) {

        // page is the only paging input, and refresh in the base class resets it to 1 before this
        // runs.
        Observable<Response<HouseProjectListBean>> observable = ServerManager.getInterface(IProjectInterface.class)
                .getProjectList(page,sort,cityId,districtIds,streetIds,rentType,locations,distance,search);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable,activity).subscribe(new RxSubscriber<HouseProjectListBean>(context) {

            @Override
            protected void _onNext(HouseProjectListBean bean, Headers headers) {
                // With total_pages 2, the first load gives true and the second gives false.
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                sender.sendData(bean.getData().getCommunity());
                // The view gets only this page's list, not the items gathered so far.
                houseProjectShowView.getCommunityList(bean.getData().getCommunity());
                // Moves on only after a success, so a retried loadMore asks for the same page
                // again.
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
                // Unsubscribing drops pending callbacks, so neither the sender nor the view hears
                // from a cancelled request.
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
