package com.renlelin.rentalhouse.home.interfaces;

import com.renlelin.rentalhouse.home.bean.BaseBean;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 线上预订
 *
 * @FileName: com.renlelin.rentalhouse.home.interfaces.IOnlineBook.java
 */
public interface IOnlineBook {

    /**
     * @param house_id
     * @param book_name
     * @param book_phone
     * @param look_time
     * @param book_sex
     * @param remark
     * @return
     */
    @POST("invitation")
    Observable<Response<BaseBean>> onlineBooking(@Query("house_id") int house_id,
                                                 @Query("book_name") String book_name,
                                                 @Query("book_phone") String book_phone,
                                                 @Query("look_time") long look_time,
                                                 @Query("book_sex") String book_sex,
                                                 @Query("remark") String remark);
}
