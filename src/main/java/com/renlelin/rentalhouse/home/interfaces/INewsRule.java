package com.renlelin.rentalhouse.home.interfaces;

import com.renlelin.rentalhouse.home.bean.NewsListBean;
import com.renlelin.rentalhouse.home.bean.NewsRuleBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 租房资讯相关接口
 *
 * @FileName: com.renlelin.rentalhouse.home.interfaces.INewsRule.java
 */
public interface INewsRule {

    /**
     * 租房资讯列表
     *
     * @return
     */
    @GET
    Observable<Response<NewsListBean>> getNewsRuleList(@Url String url);

    /**
     * 新闻资讯详情
     *
     * @return
     */
    @GET("news/{id}")
    Observable<Response<NewsRuleBean>> newsRuleDetail(@Path("id") int newsId);
}
