/*
 * Retrofit declarations for listing, reading and revoking invitations.
 */
package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeBean;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeDetailBean;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * houseSubscribeList takes a caller-built URL, so any paging or filter query must already be in
 * that string. Detail and revoke share the path invitations/{id} and differ only in GET versus
 * DELETE.
 */
public interface IHouseSubscribeInterface {

    //预约列表
    @GET
    Observable<Response<HouseSubscribeBean>> houseSubscribeList(@Url String url);

    //预约详情
    @GET("invitations/{id}")
    Observable<Response<HouseSubscribeDetailBean>> houseSubscribeDetail(@Path("id") int invitationId);

    //撤销预约
    @DELETE("invitations/{id}")
    Observable<Response<BaseBean>> houseSubscribeDelete(@Path("id") int invitationId);

}
