/*
 * Retrofit declarations for two GET list requests. Each takes the full request URL from the caller
 * and returns an Observable of the wrapped Response.
 */
package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.mine.bean.FavoriteBean;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface IFavoriteInterface {

    @GET
    Observable<Response<FavoriteBean>> favoriteList(@Url String url);

    @GET
    Observable<Response<SelectTheLeaseBean>> selectTheLeaseList(@Url String url);


}
