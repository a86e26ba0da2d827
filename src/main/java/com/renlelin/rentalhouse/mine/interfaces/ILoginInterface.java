/*
 * Retrofit declarations for requesting a verification code and for the two login variants, both
 * parsed into LoginBean.
 */
package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.LoginBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * login and toLogin both POST a form-encoded body to auth/login. They differ only in sending
 * "code" versus "password" alongside the cellphone and the int encrypt flag. getRegisterCode sends
 * its code_type and cellphone as query parameters instead.
 */
public interface ILoginInterface {
    //获取验证码
    @POST("verification-code")
    Observable<Response<BaseBean>> getRegisterCode(@Query("code_type") int code_type, @Query("cellphone") String cellphone);

    //用户登录验证码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<Response<LoginBean>> login(@Field("cellphone") String cellphone,
                                          @Field("code") String code,
                                          @Field("encrypt") int encrypt);

    //用户登录密码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<Response<LoginBean>> toLogin(@Field("cellphone") String cellphone,
                                            @Field("password") String password,
                                            @Field("encrypt") int encrypt);
}
