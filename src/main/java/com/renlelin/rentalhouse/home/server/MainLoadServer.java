/*
 * Loads static JSON lists with a plain OkHttp client instead of the Retrofit interfaces: the area
 * list for the stored city and the list of feedback matter items. Each method builds a GET
 * request, enqueues it asynchronously, parses a 200 response body with Gson into a list of beans
 * and passes that list to the view; other status codes and network failures produce no callback at
 * all. The two Call fields keep the requests so unSubscribe can cancel them.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;
import com.renlelin.rentalhouse.mine.bean.FeedBackItemBean;
import com.renlelin.rentalhouse.mine.serverView.FeedbackItemView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首次加载数据服务
 *
 * @FileName: com.renlelin.rentalhouse.home.server.MainLoadServer.java
 */
public class MainLoadServer extends BasePresenter {

    private OkHttpClient okHttpClient;

    /**
     * One Call per method; starting a method again replaces its stored Call, so only the latest
     * one is cancelled.
     */
    private Call call, callFeedback;

    /**
     * Kept as its own field and used for the shared-preference reads in areaServer.
     */
    private Context context;

    private String url, cityId, cityPid;


    public MainLoadServer(Context context) {
        super(context);
        this.context = context;
        // The client comes from the OkHttpUtil2 singleton, so both requests share it.
        okHttpClient = OkHttpUtil2.getInstance().mOkHttpClient2;

    }

    /**
     * 获取区域数据
     * beanList
     */
    public void areaServer(AreaView areaView) {
        cityId = (String) SPreferences.getData(context, "", "local_city_id");
        cityPid = (String) SPreferences.getData(context, "", "local_city_pid");
        // The JSON file is named after the stored parent city id, so a stored value of 110000
        // requests area/110000.json.
        url = "https://app-api.rental.example/storage/area/" + cityPid + ".json";
        Request request = new Request.Builder().url(url).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                if (responseCode == 200) {
                    // string() consumes the body, which can be read only once; close() below
                    // releases the response after the 200 branch and after any other status code.
                    String json = response.body().string();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds AreaBean objects instead of untyped maps.
                    Type listType = new TypeToken<ArrayList<AreaBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<AreaBean> beanList = gson.fromJson(json, listType);
                    areaView.getAreaList(beanList);

                }
                response.close();
            }
        });

    }


    public void feedbackItems(FeedbackItemView feedbackItemView) {
        Request request = new Request.Builder().url("https://app-api.rental.example/storage/data/matters.json").build();
        callFeedback = okHttpClient.newCall(request);
        callFeedback.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                if (responseCode == 200) {
                    String json = response.body().string();
                    // Same TypeToken approach as the area list, here producing FeedBackItemBean
                    // elements.
                    Type listType = new TypeToken<ArrayList<FeedBackItemBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<FeedBackItemBean> beanList = gson.fromJson(json, listType);
                    feedbackItemView.feedbackItems(beanList);
                }
                response.close();
            }
        });
    }


    @Override
    public void unSubscribe() {
        if (call != null) {
            call.cancel();
        }
        if (callFeedback != null) {
            callFeedback.cancel();
        }
    }
}
