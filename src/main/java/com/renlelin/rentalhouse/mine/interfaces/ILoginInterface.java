package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.mine.bean.LoginBean;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ILoginInterface {
    //获取验证码
    @POST("verification-code")
    Observable<Response<BaseBean>> getRegisterCode(@Query("code_type") int code_type, @Query("cellphone") String cellphone);

    //用户登录验证码登录
    @POST("auth/login")
    Observable<Response<LoginBean>> login(@Query("cellphone") String cellphone,
                                          @Query("code") String code,
                                          @Query("encrypt") int encrypt);

    //用户登录密码登录
    @POST("auth/login")
    Observable<Response<LoginBean>> toLogin(@Query("cellphone") String cellphone,
                                            @Query("password") String password,
                                            @Query("encrypt") int encrypt);
}
