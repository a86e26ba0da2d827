/*
 * Declares one multipart POST to upload/image carrying a single file part, with the reply parsed
 * into UpLoadBean.
 */
package com.renlelin.rentalhouse.mine.interfaces;

import com.renlelin.rentalhouse.mine.bean.UpLoadBean;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface IUploadFile {
    @Multipart
    @POST("upload/image")
    Observable<Response<UpLoadBean>> getImgData(@Part MultipartBody.Part file);
}
