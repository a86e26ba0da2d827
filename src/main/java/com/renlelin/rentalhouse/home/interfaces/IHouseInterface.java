package com.renlelin.rentalhouse.home.interfaces;

import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;

import java.util.List;
import java.util.Set;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 房源服务
 *
 * @FileName: com.renlelin.rentalhouse.home.interfaces.IHouseInterface.java
 */
public interface IHouseInterface {

    /**
     * 房源列表
     *
     * @return
     */
    @GET("houses")
    Observable<Response<HomeHouseListBean>> getHouseList(@Query("page") int page,
                                                         @Query("sort") String sort,
                                                         @Query("city_ids[]") List<String> city_ids,
                                                         @Query("district_ids[]") List<String> district_ids,
                                                         @Query("street_ids[]") List<String> street_ids,
                                                         @Query("bedroom_count[]") Set<Integer> bedroom_count,
                                                         @Query("type[]") Set<String> type,
                                                         @Query("rent_type[]") Set<String> rent_type,
                                                         @Query("locations") String locations,
                                                         @Query("distance") String distance,
                                                         @Query("community_id") String community_id,
                                                         @Query("price_min") String price_min,
                                                         @Query("price_max") String price_max,
                                                         @Query("search") String search,
                                                         @Query("search_config") String search_config,
                                                         @Query("search_area[]") Set<String> area);

    /**
     * 主页推荐列表
     *
     * @return
     */
    @GET
    Observable<Response<HomeHouseListBean>> getHomeRecommendHouses(@Url String url);


    /**
     * 房源详情
     *
     * @param houseId
     * @return
     */
    @GET("houses/{id}")
    Observable<Response<HouseDetailBean>> getHouseDetail(@Path("id") int houseId);


    /**
     * 房源收藏
     * @param houseId
     * @return
     */
    @POST("/house/collections")
    Observable<Response<BaseBean>> houseFavorite(@Query("house_id") int houseId);


    /**
     * 取消收藏
     * @return
     */
    @POST("house/collections/batch-delete")
    Observable<Response<BaseBean>> houseFavoriteFalse(@Query("house_ids[]") List<Integer> ids);
}
