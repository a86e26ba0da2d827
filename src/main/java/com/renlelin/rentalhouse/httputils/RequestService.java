/*
 * Retrofit interface that declares the app's HTTP calls as RxJava 1 Observables, and Retrofit
 * builds its implementation at runtime. On each method, the annotation gives the verb and a path
 * relative to the Retrofit base URL. Each @Path argument replaces its placeholder in that path. A
 * @QueryMap map is appended as URL query parameters, even on POST. On @FormUrlEncoded methods, the
 * @FieldMap map is sent as an application/x-www-form-urlencoded body instead. The request is made
 * when the returned Observable is subscribed, and the response body is parsed into the declared
 * result type.
 */
package com.renlelin.rentalhouse.httputils;

import com.renlelin.rentalhouse.dataclass.AppointmentDetailDataClass;
import com.renlelin.rentalhouse.dataclass.AreaBeanDataClass;
import com.renlelin.rentalhouse.dataclass.CenterMsgDataClass;
import com.renlelin.rentalhouse.dataclass.CheckProjectDataClass;
import com.renlelin.rentalhouse.dataclass.CommunitiesData;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.dataclass.NavigationDataClass;
import com.renlelin.rentalhouse.dataclass.OrderStatusDetailDataClass;
import com.renlelin.rentalhouse.dataclass.RentDataClass;
import com.renlelin.rentalhouse.dataclass.RepairInfoDataClass;
import com.renlelin.rentalhouse.dataclass.UpgradeDataClass;
import com.renlelin.rentalhouse.dataclass.UserInfoData;
import com.renlelin.rentalhouse.dataclass.VerificateDataClass;
import com.renlelin.rentalhouse.mine.bean.LoginMyBean;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 网络请求的统一接口
 */
public interface RequestService {

    /**
     * 用户注册
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("auth/register")
    Observable<LoginMyBean> register(@FieldMap Map<String, Object> map);

    /**
     * 找回密码
     *
     * @param map
     */
    @FormUrlEncoded
    @PUT("auth/password-recover")
    Observable<DataClass> recoverPassWord(@FieldMap Map<String, Object> map);

    /**
     * 发送验证码
     *
     * @param map
     */
    @POST("verification-code")
    Observable<DataClass> getCode(@QueryMap Map<String, Object> map);

    /**
     * 重置密码
     *
     * @param map
     */
    @FormUrlEncoded
    @PUT("password/reset")
    Observable<UpgradeDataClass> resetPassWord(@FieldMap Map<String, Object> map);

    /**
     * 添加预约看房信息
     *
     * @param map
     */
    @POST("business-reservations")
    Observable<DataClass> getNewReservations(@QueryMap Map<String, Object> map);

    /**
     * 获取用户信息
     *
     * @param map
     */
    @GET("member")
    Observable<UserInfoData> getUserInfo(@QueryMap Map<String, Object> map);

    /**
     * 删除预约信息
     *
     * @param id
     */
    @DELETE("business-reservations/{id}")
    Observable<DataClass> deleteReser(@Path("id") String id);

    /**
     * 获取预约信息
     *
     * @param id
     */
    @GET("business-reservations/{id}")
    Observable<AppointmentDetailDataClass> getReservationsDetail(@Path("id") String id);

    /**
     * 获取版本信息
     *
     * @param map
     */
    @GET("versions")
    Observable<UpgradeDataClass> getVersions(@QueryMap Map<String, Object> map);


    /**
     * 获取订单状态详情
     *
     * @param id
     */
    @GET("repairs/{id}")
    Observable<OrderStatusDetailDataClass> getRepairsDetail(@Path("id") String id);

    /**
     * 获取维修的租约信息
     *
     * @param map
     */
    @GET("repair/lease-info")
    Observable<RepairInfoDataClass> getRepairsLeaseInfo(@QueryMap Map<String, Object> map);

    /**
     * 提交维修信息
     *
     * @param map
     */
    @POST("repairs")
    Observable<DataClass> repairs(@QueryMap Map<String, Object> map);

    /**
     * 验证验证码是否有效
     *
     * @param map
     */
    @POST("verification-code/check")
    Observable<VerificateDataClass> verificationCode(@QueryMap Map<String, Object> map);

    /**
     * 获取租金
     *
     * @param map
     */

    @GET("lease/first")
    Observable<RentDataClass> getCurrentLease(@QueryMap Map<String, Object> map);


    /**
     * Lease details for one lease; for example, id "12" requests leases/12.
     */
    @GET("leases/{id}")
    Observable<RentDataClass> getLeaseDetail(@Path("id") String id);


    /**
     * The {id} placeholder is filled from the parameter named cid, and the map is sent in the
     * query string although this is a POST.
     */
    @POST("business-reservations/{id}/evaluate")
    Observable<DataClass> getEvaluate(@Path("id") String cid, @QueryMap Map<String, Object> map);

    /**
     * Checkout request whose parameters travel in the query string, with no form body.
     */
    @POST("lease/checkout")
    Observable<DataClass> getCheckout(@QueryMap Map<String, Object> map);

    /**
     * Fetches messages filtered by whatever keys the map carries as query parameters.
     */
    @GET("msg")
    Observable<CenterMsgDataClass> getCenterMsg(@QueryMap Map<String, Object> map);

    /**
     * Lease confirmation, another POST whose parameters go in the URL query rather than the body.
     */
    @POST("leases/confirm")
    Observable<DataClass> getConfirm(@QueryMap Map<String, Object> map);

    /**
     * Community summary lookup with the map sent as query parameters.
     */
    @GET("communities/summary")
    Observable<CheckProjectDataClass> getsummaryInfo(@QueryMap Map<String, Object> map);

    /**
     * Navigation data request in which the map becomes URL query parameters.
     */
    @GET("nav")
    Observable<NavigationDataClass> getNavInfo(@QueryMap Map<String, Object> map);

    /**
     * Requests house/collections and parses the reply into the same NavigationDataClass type that
     * getNavInfo uses.
     */
    @GET("house/collections")
    Observable<NavigationDataClass> getInfo(@QueryMap Map<String, Object> map);

    /**
     * Fetches a static JSON area file; for example, id "5" requests storage/area/5.json relative
     * to the base URL.
     */
    @GET("storage/area/{id}.json")
    Observable<AreaBeanDataClass> getAreaDetail(@Path("id") String id);

    /**
     * Generic GET in which the method name fills the path, so "list" requests list.htm with no
     * parameters.
     */
    @GET("{methodName}.htm")
    Observable<DataClass> commonGet(@Path("methodName") String methodName);

    /**
     * Overload of the generic GET that also appends the map as query parameters to methodName.htm.
     */
    @GET("{methodName}.htm")
    Observable<DataClass> commonGet(@Path("methodName") String methodName, @QueryMap Map<String, Object> map);

    /**
     * Generic form POST that encodes the map as form fields in the body sent to methodName.htm.
     */
    @FormUrlEncoded
    @POST("{methodName}.htm")
    Observable<DataClass> commonPost(@Path("methodName") String methodName,
                                     @FieldMap Map<String, Object> map);

    /**
     * No fields, so not form-encoded: Retrofit refuses a form-encoded method without one.
     */
    @POST("{methodName}.htm")
    Observable<DataClass> commonPost(@Path("methodName") String methodName);

    /**
     * House detail by id, parsed into the generic DataClass rather than a dedicated type.
     */
    @GET("houses/{id}")
    Observable<DataClass> getDetail(@Path("id") String id);

    /**
     * House search over communities, with the filters supplied as query parameters.
     */
    @GET("communities/house-search")
    Observable<CommunitiesData> getCommunities(@QueryMap Map<String, Object> map);
}
