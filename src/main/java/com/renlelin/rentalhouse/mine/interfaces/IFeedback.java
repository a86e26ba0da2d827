/*
 * Retrofit declarations for the account features. They cover reservations, feedback and repair
 * submissions, profile updates, third-party and phone login, registration, and the wallet and
 * agreement calls. Every method returns an RxJava 1 Observable of a Retrofit Response wrapping a
 * bean. Most arguments travel as URL query parameters, even on POST, PUT and DELETE. Only register
 * sends form fields, and only repairsCommit and changeMember send a request body. Paths that begin
 * with "/" resolve against the host root and ignore any path in the base URL. The other paths are
 * appended to the base URL's path.
 */
package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.home.bean.AgreeProtocolBean;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.bean.CheckRentProtocolData;
import com.renlelin.rentalhouse.home.bean.SignProtocolData;
import com.renlelin.rentalhouse.home.bean.UserProtocolData;
import com.renlelin.rentalhouse.home.bean.UserProtocolListData;
import com.renlelin.rentalhouse.home.bean.VerificationIdentityBean;
import com.renlelin.rentalhouse.home.bean.WXLoginBean;
import com.renlelin.rentalhouse.home.bean.WalletH5Info;
import com.renlelin.rentalhouse.home.bean.WalletH5UrlBean;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.bean.UpLoadNewBean;
import com.renlelin.rentalhouse.mine.bean.UpRepairBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IFeedback {
    //预约（带租约）
    @POST("business-reservations")
    Observable<Response<BaseBean>> reservationWithLease(@Query("lease_id") String leaseId,
                                                @Query("reservation_type") String reservation_type,
                                                @Query("community_id") String community_id,
                                                @Query("house_info") String house_info,
                                                @Query("appointment_time") String appointment_time,
                                                @Query("username") String username,
                                                @Query("cellphone") String cellphone,
                                                @Query("lease_num") String lease_num,
                                                @Query("client_name") String client_name,
                                                @Query("client_cellphone") String client_cellphone,
                                                @Query("client_id_number") String client_id_number);

    //预约
    @POST("business-reservations")
    Observable<Response<BaseBean>> reservation(@Query("reservation_type") String reservation_type,
                                               @Query("community_id") String community_id,
                                               @Query("house_info") String house_info,
                                               @Query("appointment_time") String appointment_time,
                                               @Query("username") String username,
                                               @Query("cellphone") String cellphone,
                                               @Query("lease_num") String lease_num,
                                               @Query("client_name") String client_name,
                                               @Query("client_cellphone") String client_cellphone,
                                               @Query("client_id_number") String client_id_number);
    //取消预约
    @DELETE("business-reservations/{id}")
    Observable<Response<BaseBean>> businessser(@Path("id") String id);


    //投诉接口
    @POST("feedback")
    Observable<Response<BaseBean>> feedbackCommit(@Query("matter_id") String matter_id,
                                                  @Query("images[]") List<Integer> images,
                                                  @Query("feedback_content") String feedback_content);

    //报修接口
    @POST("repairs/store")
    Observable<Response<BaseBean>> repairsCommit(@Query("lease_id") String lease_id,
                                                 @Query("desc") String desc,
                                                 @Query("type") String type,
                                                 @Body UpRepairBean data);


    //更新个人信息
    @PUT("member")
    Observable<Response<BaseBean>> changeMember(@Body UpLoadNewBean.DataBean avatar,@Query("name") String name,
                                                @Query("sex") String sex,
                                                @Query("work_id") String work_id,
                                                @Query("birthday") String birthday,
                                                @Query("house_type") String house_type,
                                                @Query("living_object") String living_object);

    /**
     * Sends the same PUT member query fields as changeMember but with no request body.
     * changeMember additionally sends the avatar DataBean as the body, serialized by the converter
     * configured on the Retrofit instance. Any null String argument is dropped from the URL, so
     * only the fields given non-null values appear in the request.
     */
    @PUT("member")
    Observable<Response<BaseBean>> changeMemberWithoutAvatar(@Query("name") String name,
                                                @Query("sex") String sex,
                                                @Query("work_id") String work_id,
                                                @Query("birthday") String birthday,
                                                @Query("house_type") String house_type,
                                                @Query("living_object") String living_object);


    /**
     * The Java parameter "site" is sent under the query key "type". The key here is "openid",
     * while bindPhone sends "open_id". A rename of either parameter must keep these exact keys, or
     * the server receives a different field name.
     */
    @POST("auth/third-login")
    Observable<Response<WXLoginBean>> loginByWx(@Query("type") String site,
                                                @Query("openid") String openid);
    /**
     * Posts the phone number, the SMS code and the open id to auth/login-cellphone and parses the
     * reply as LoginBean. register returns the same LoginBean, but it is form-encoded, so its four
     * fields go in an application/x-www-form-urlencoded body rather than the URL. Its int encrypt
     * flag is always included. In the wallet calls below, openWallet and getBankH5Url take
     * identical name, cellphone and idcard queries and differ only in path. getRentMsgCode,
     * rentWithholdingByCode and cancelRentContract all key on the same fund_contract_id.
     */
    @POST("auth/login-cellphone")
    Observable<Response<LoginBean>> bindPhone(@Query("cellphone") String cellphone,@Query("code") String code,
                                              @Query("open_id") String openId);

    //注册
    @FormUrlEncoded
    @POST("auth/register")
    Observable<Response<LoginBean>> register(@Field("cellphone") String cellphone,@Field("password") String password,
                                             @Field("code") String code,
                                             @Field("encrypt") int encrypt
                                             );

    //租赁修改，修改两个开关状态
    @POST("/h5-control/agreement")
    Observable<Response<AgreeProtocolBean>> changeAllRentStatus(@Query("rental_agreement") int rental_agreement,
                                                                @Query("talent_agreement") int talent_agreement
                                                                   );

    //租赁修改租赁协议状态
    @POST("/h5-control/agreement")
    Observable<Response<AgreeProtocolBean>> changeRentalStatus(@Query("rental_agreement") int rental_agreement
                                                                   );


    // 人才协议开关修改
    @POST("/h5-control/agreement")
    Observable<Response<AgreeProtocolBean>> changeTalentStatus(@Query("talent_agreement") int talent_agreement
                                                                );

    //租赁代签订改变
    @POST("/h5-control/agreement")
    Observable<Response<AgreeProtocolBean>> changeProtocolStatus(@Query("company_id") int company_id,
                                                                 @Query("status") int status
                                                                   );
    //租赁签订查看状态
    @POST("/h5-control/agreement-check")
    Observable<Response<BaseBean>> checkProtocolStatus(
                                                       @Query("type") String type
                                                       );

    //查看个人信息
    @POST("/h5-control/member")
    Observable<Response<VerificationIdentityBean>> verificationIdentity();

    //修改开关状态
    @POST("/h5-control/status")
    Observable<Response<VerificationIdentityBean>> updateH5Switch(@Query("wallet_status") int wallet_status);

    //获取开通钱包链接
    @POST("/h5-control/get-url")
    Observable<Response<WalletH5UrlBean>> openWallet(@Query("name") String name,
                                                     @Query("cellphone") String cellphone,
                                                     @Query("idcard") String idcard);

    //获取H5钱包个人信息
    @POST("/wallet/h5-control/member")
    Observable<Response<WalletH5Info>> getH5WalletInfo();

    //获取H5钱包时的获取wallet链接
    @POST("/wallet/h5-control/get-url")
    Observable<Response<WalletH5UrlBean>> getBankH5Url(@Query("name") String name,
                                                     @Query("cellphone") String cellphone,
                                                     @Query("idcard") String idcard);

    //租房签订列表
    @POST("/wallet/fund/index")
    Observable<Response<UserProtocolListData>> getRentListData();

    //租房签订列表
    @POST("/wallet/fund/index")
    Observable<Response<UserProtocolListData>> getRentListSignData(@Query("status") int status);

    //获取租赁公司签订协议信息
    @POST("/wallet/fund/contract-info")
    Observable<Response<SignProtocolData>> getSignInfo(@Query("company_id") int company_id);
    //检查租赁签订状态
    @POST("/wallet/fund/check")
    Observable<Response<CheckRentProtocolData>> checkRentStatus();

    //获取租赁签订短信验证码
    @POST("/wallet/fund/contract-pre")
    Observable<Response<BaseBean>> getRentMsgCode(@Query("fund_contract_id") int fund_contract_id);

    //租赁签订验证
    @POST("/wallet/fund/contract-sms-verify")
    Observable<Response<BaseBean>> rentWithholdingByCode(@Query("fund_contract_id") int fund_contract_id,
                                                         @Query("message_code") String message_code);

    //获取用户协议列表
    @POST("member-wallet-agreement/index")
    Observable<Response<UserProtocolData>> getUserProtocolList();
    //获取用户需要同意的协议列表
    @POST("member-wallet-agreement/index")
    Observable<Response<UserProtocolData>> getUserAgreeProtocolList(@Query("status") int status);

    //取消合作
    @POST("/wallet/fund/cancel-contract")
    Observable<Response<BaseBean>> cancelRentContract(@Query("fund_contract_id") int fund_contract_id);
}
