package com.renlelin.rentalhouse.home.interfaces;

import com.renlelin.rentalhouse.home.bean.HomeDataBean;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

/**
 * 主页数据服务
 *
 * @FileName: com.renlelin.rentalhouse.home.interfaces.IHomeDataInterface.java
 */
public interface IHomeDataInterface {


    /**
     * 主页数据
     *
     * @return
     */
    @GET("app/init")
    Observable<Response<HomeDataBean>> homeData();
}
