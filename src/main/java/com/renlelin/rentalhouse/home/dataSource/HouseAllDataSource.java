/*
 * Loads the full house list page by page under a set of filters. setParameters stores sort order,
 * location ids, room counts, types, price range, search text and area. Each loadData call sends
 * them with the current page to getHouseList, passes the houses to the sender and advances page.
 * Paging is driven by page alone, and the url argument is not read.
 */
package com.renlelin.rentalhouse.home.dataSource;

import android.content.Context;

import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.interfaces.IHouseInterface;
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

public class HouseAllDataSource extends BaseDataSource<List<HomeHouseListBean.DataBean.HouseBean>> {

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

    /**
     * locations, distance and community_id are sent as given, and this class does not check or
     * format them.
     */
    private String locations;

    private String distance;

    private String community_id;

    private String price_min;

    private String price_max;

    private String search;

    private String search_config;

    private Set<String> search_area;



    public HouseAllDataSource(Context context) {
        super(context);
    }

    /**
     * Stores references to the given collections rather than copies, so later changes by the
     * caller show up in the next request. Until it is called, every filter field is null.
     */
    public void setParameters(String sort, List<String> cityId, List<String> districtIds,
                             List<String> streetIds, Set<Integer> bedroomCount, Set<String> type,
                             Set<String>rentType, String locations, String distance,String community_id,
                              String price_min, String price_max, String search, String search_config,
                              Set<String>search_area){
        this.sort = sort;
        this.cityId = cityId;
        this.districtIds= districtIds;
        this.streetIds= streetIds;
        this.bedroomCount= bedroomCount;
        this.type= type;
        this.rentType= rentType;
        this.locations= locations;
        this.distance= distance;
        this.community_id=community_id;
        this.price_min=price_min;
        this.price_max=price_max;
        this.search=search;
        this.search_config=search_config;
        this.search_area=search_area;

    }


    @Override
    protected RequestHandle loadData(final ResponseSender<List<HomeHouseListBean.DataBean.HouseBean>> sender, String url) {

        // page starts at 1 and refresh in the base class resets it to 1, so a refresh always asks
        // for the first page with the latest filters.
        Observable<Response<HomeHouseListBean>> observable = ServerManager.getInterface(IHouseInterface.class)
                .getHouseList(page,sort,cityId,districtIds,streetIds,bedroomCount,type,rentType,locations,distance,community_id,price_min,price_max,search,search_config,search_area);

        final Subscription subscription = ServerManager.getObservableNoDialog(observable,activity).subscribe(new RxSubscriber<HomeHouseListBean>(context) {

            @Override
            protected void _onNext(HomeHouseListBean bean, Headers headers) {
                // Checked before page++, so with 4 total pages, loading page 4 sets hasMore to
                // false.
                hasMore = page < bean.getMeta().getPagination().getTotal_pages();
                sender.sendData(bean.getData().getHouse());
                // Advanced only in _onNext, so after a failed load, loadMore retries the same
                // page.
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
                // Unsubscribing stops further callbacks, so the sender gets neither data nor an
                // error for a cancelled request.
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
