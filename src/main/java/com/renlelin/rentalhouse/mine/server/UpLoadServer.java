/*
 * Uploads a batch of local image files, one multipart request per path, and reports the results
 * through two listener interfaces. upLoadImage clears earlier results, shows the activity's
 * progress dialog and subscribes to each upload. Each success appends the returned image id and
 * image info, and once the count equals the number of paths both listeners get the collected lists
 * with true. An upload error sends both listeners the lists gathered so far with false and
 * dismisses the dialog. Every subscription is stored so unSubscribe can cancel all of them.
 */
package com.renlelin.rentalhouse.mine.server;

import android.content.Context;

import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.mine.bean.UpLoadBean;
import com.renlelin.rentalhouse.mine.interfaces.IUploadFile;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 上传图片接口
 */

public class UpLoadServer extends BasePresenter {
    /**
     * Own references to the context and activity; the constructor casts the context to
     * BaseActivity, so a context that is not a BaseActivity throws ClassCastException.
     */
    private Context context;
    private BaseActivity activity;
    private List<Subscription> list = new ArrayList<>();

    /**
     * Filled in the order responses arrive, not the order of the paths.
     */
    private List<Integer> imageIds = new ArrayList<>();
    private List<UpLoadBean.DataBean.ImageBean> imageInfoList = new ArrayList<>();

    public UpLoadServer(Context mContext) {
        super(mContext);
        context = mContext;
        this.activity = (BaseActivity) mContext;
    }

    /**
     * Both listeners are called without a null check, so both must be set before upLoadImage runs.
     */
    private UploadNotice uploadNotice;

    public void setUploadNotice(UploadNotice uploadNotice){
        this.uploadNotice = uploadNotice;
    }

    public interface UploadNotice{
        void uploadSuccess(List<Integer> imageIds,boolean success);
    }

    private MyUploadNotice myUploadNotice;

    public void setMyUploadNotice(MyUploadNotice myUploadNotice){
        this.myUploadNotice = myUploadNotice;
    }

    public interface MyUploadNotice{
        void myUploadSuccess(List<UpLoadBean.DataBean.ImageBean> images,boolean success);
    }

    public void upLoadImage(final List<String> paths) {

        list.clear();
        imageIds.clear();
        imageInfoList.clear();

        activity.progressDialog.show();
        for (String path : paths) {
            final File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Observable<Response<UpLoadBean>> observable = ServerManager.getInterface(IUploadFile.class).getImgData(body);
            Subscription subscription = ServerManager.getObservableNoDialog(observable, activity).subscribe(new RxSubscriber<UpLoadBean>(context) {
                @Override
                protected void _onNext(UpLoadBean body, Headers headers) {
                    imageIds.add(Integer.valueOf(body.getData().getImage().getId()));
                    imageInfoList.add(body.getData().getImage());
                    // Completion is detected by counting results: with three paths the listeners
                    // fire when the third success brings imageIds.size() to 3.
                    if (imageIds.size() == paths.size()) {

                        uploadNotice.uploadSuccess(imageIds,true);
                        myUploadNotice.myUploadSuccess(imageInfoList,true);
                    }
                }

                // Overridden to do nothing; in this class the progress dialog is dismissed only in
                // _onError.
                @Override
                public void dialogDismiss() {

                }

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    uploadNotice.uploadSuccess(imageIds,false);
                    myUploadNotice.myUploadSuccess(imageInfoList,false);
                    activity.progressDialog.dismiss();
                }
            });
            list.add(subscription);
        }
    }

    @Override
    public void unSubscribe() {
        for (Subscription s : list) {
            if (s != null && !s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

}
