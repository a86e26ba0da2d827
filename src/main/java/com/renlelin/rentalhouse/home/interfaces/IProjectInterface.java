package com.renlelin.rentalhouse.home.interfaces;

import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.bean.RentListBean;
import com.renlelin.rentalhouse.mine.bean.AppointmentListBean;
import com.renlelin.rentalhouse.mine.bean.EvaluationDetailListBean;
import com.renlelin.rentalhouse.mine.bean.EvaluationListBean;
import com.renlelin.rentalhouse.mine.bean.FeedbackForRecordListBean;
import com.renlelin.rentalhouse.mine.bean.ForRepairListBean;
import com.renlelin.rentalhouse.mine.bean.MessageListBean;

import java.util.List;
import java.util.Set;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 项目服务
 *
 * @FileName: com.renlelin.rentalhouse.home.interfaces.IProjectInterface.java
 */
public interface IProjectInterface {


    /**
     * 项目列表
     *
     * @return
     */
    @GET("https://app-api.rental.example/communities")
    Observable<Response<HouseProjectListBean>> getProjectList(
            @Query("page") int page,
            @Query("sort") String sort,
            @Query("city_ids[]") List<String> city_ids,
            @Query("district_ids[]") List<String> district_ids,
            @Query("street_ids[]") List<String> street_ids,
            @Query("type[]") Set<String> type,
            @Query("locations") String locations,
            @Query("distance") String distance,
            @Query("search") String search);


    /**
     * 项目简要列表
     *
     * @return
     */
    @GET("https://app-api.rental.example/communities/summary")
    Observable<Response<HouseProjectListBean>> getSummaryList(
            @Query("sort") String sort,
            @Query("city_id") String city_id,
            @Query("district_ids[]") List<String> district_ids,
            @Query("street_ids[]") List<String> street_ids,
            @Query("type[]") Set<String> type,
            @Query("locations") String locations,
            @Query("distance") String distance);


    /**
     * 项目详情
     *
     * @param projectId
     * @return
     */
    @GET("communities/{id}")
    Observable<Response<HouseProjectDetailBean>> getProjectDetail(@Path("id") int projectId);


    /*-----------------------------------------------以下为我的页面的服务----------------------------------------*/

    /**
     * 租赁管理
     *
     * @return
     */
    @GET("leases")
    Observable<Response<RentListBean>> getRentList(@Query("page") int page, @Query("type") int type);

    /**
     * 预约管理
     *
     * @return
     */
    @GET("business-reservations")
    Observable<Response<AppointmentListBean>> getBusinessList(@Query("page") int page, @Query("state") int state);

    /**
     * 我的报修
     *
     * @return
     */
    @GET("repairs")
    Observable<Response<ForRepairListBean>> getRepairsList(@Query("page") int page, @Query("status") String status);

    /**
     * 我要吐槽
     *
     * @return
     */
    @GET("feedback")
    Observable<Response<FeedbackForRecordListBean>> getFeedBackList(@Query("page") int page);

    /**
     * 我的留言
     *
     * @return
     */
    @GET("msg/{type}")
    Observable<Response<MessageListBean>> getMessageList(@Path("type") String type, @Query("page") int page);

    /**
     * // 报租咨询
     *
     * @return
     */
    @GET("consultations")
    Observable<Response<EvaluationListBean>> getConsultation(@Query("search") String search);

    /**
     * // 获取报租咨询详情
     *
     * @return
     */
    @GET("consultations/{id}")
    Observable<Response<EvaluationDetailListBean>> getConsultations(@Path("id") String uuid);

}
