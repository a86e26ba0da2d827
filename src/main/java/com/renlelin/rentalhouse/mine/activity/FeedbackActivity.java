/*
 * Lets the user submit feedback: pick one matter from a tag list, type text, optionally attach up
 * to six cropped photos, then commit. The matter tags arrive through feedbackItems from
 * MainLoadServer. The commit button runs loadUpFeedback, which either submits straight through
 * FeedbackServer or first uploads the images through UpLoadServer and submits in uploadSuccess
 * with the returned image ids. On feedbackSuccess it opens FeedbackResultActivity under request
 * code 1098. When that screen returns, this activity passes its "refresh" extra back to its own
 * caller and closes. matterId is the state shared between the tag listener and the submit path.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.mine.adapter.FeedbackChooseAdapter;
import com.renlelin.rentalhouse.mine.adapter.FeedbackImageAdapter;
import com.renlelin.rentalhouse.mine.bean.FeedBackItemBean;
import com.renlelin.rentalhouse.mine.bean.UpLoadBean;
import com.renlelin.rentalhouse.mine.server.FeedbackServer;
import com.renlelin.rentalhouse.mine.server.UpLoadServer;
import com.renlelin.rentalhouse.mine.serverView.FeedbackItemView;
import com.renlelin.rentalhouse.mine.serverView.FeedbackView;
import com.renlelin.rentalhouse.view.MultiEditInputView;
import com.renlelin.rentalhouse.view.TitleBar;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Receives results on several channels: matter items, image removal from the adapter, upload
 * results and feedback submission results.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackItemView, FeedbackImageAdapter.ImageCloseListener,
        UpLoadServer.UploadNotice, FeedbackView, UpLoadServer.MyUploadNotice {

    private TagFlowLayout tabLayout;
    private TitleBar tbfeedback;
    private MultiEditInputView etInput;
    private LinearLayout llActionImage;
    private RecyclerView mRecyclerView;
    private FeedbackImageAdapter imageAdapter;
    private UCrop.Options options;
    /**
     * The last list of image paths returned by the picker.
     */
    private ArrayList<String> paths;
    /**
     * Id of the selected matter; null or empty means nothing is selected, and loadUpFeedback then
     * refuses to submit.
     */
    private String matterId;
    private MainLoadServer mainLoadServer;
    private UpLoadServer upLoadServer;
    private FeedbackServer feedbackServer;
    private TextView tvCommit;

    @Override
    protected int loadLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void findView() {
        //AdjustResize 是让内容适应屏幕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        tabLayout = $(R.id.tfl_feedback);
        etInput = $(R.id.et_feedback_input);
        mRecyclerView = $(R.id.rv_feedback_image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        tbfeedback = $(R.id.tbfeedback);
        llActionImage = $(R.id.ll_feedback_action_choose_image);
        tvCommit = $(R.id.tv_feedback_commit);

    }

    @Override
    protected void regListener() {
        setOnClick(llActionImage);
        // throttleFirst passes the first click and drops any further clicks for two seconds, so a
        // quick double tap cannot submit the same feedback twice.
        RxView.clicks(tvCommit).throttleFirst(2, TimeUnit.SECONDS).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        loadUpFeedback();
                    }
                });
    }

    private void loadUpFeedback() {
        // imageAdapter is created in loadData; a click before then does nothing.
        if (imageAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(matterId)) {
            showToast("请选择反馈事项");
            return;
        }

        if (TextUtils.isEmpty(etInput.getContentText())) {
            showToast("请确认反馈内容");
            return;
        }
        // Without images the feedback goes out at once with a null image list; with images it
        // waits for uploadSuccess to supply the uploaded ids.
        if (imageAdapter.getPaths().size() == 0) {
            feedbackServer.feedbackServer(matterId, null, etInput.getContentText());
        } else {
            //上传图片
            upLoadServer.upLoadImage(imageAdapter.getPaths());
        }

    }

    @Override
    protected void loadData() {
        // initImageAdapter creates the crop options that userImage later hands to the picker, so
        // it must run before any image is picked.
        initFeedbackItems();
        initServer();
        initImageAdapter();
    }

    private void initImageAdapter() {
        options = new UCrop.Options();
        // JPEG at quality 40 keeps cropped photos small before they are uploaded.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(40);
        imageAdapter = new FeedbackImageAdapter(this, options);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setImageCloseListener(this);
    }

    private void initServer() {
        upLoadServer = new UpLoadServer(this);
        // Two notice interfaces are registered, but only uploadSuccess acts on its result here.
        upLoadServer.setUploadNotice(this);
        upLoadServer.setMyUploadNotice(this);
        feedbackServer = new FeedbackServer(this, this);
    }

    private void initFeedbackItems() {
        mainLoadServer = new MainLoadServer(this);
        // The matter list comes back through feedbackItems.
        mainLoadServer.feedbackItems(this);
    }

    @Override
    public void feedbackItems(final List<FeedBackItemBean> list) {
        // View updates are posted to the UI thread, so this callback works whichever thread calls
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Single choice: at most one tag, with the first one preselected and matterId set
                // to match it. A submit without touching the tags therefore still has a matter,
                // while an empty list leaves matterId unset.
                tabLayout.setMaxSelectCount(1);
                FeedbackChooseAdapter adapter = new FeedbackChooseAdapter(list, FeedbackActivity.this);
                adapter.setSelectedList(0);
                if (list.size() > 0) {
                    matterId = list.get(0).getId();
                }
                tabLayout.setAdapter(adapter);
                tabLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        //返回选中的tag
                        if (selectPosSet.toArray().length > 0) {
                            // The set holds the selected position; tapping the third tag gives
                            // {2}, so matterId becomes list.get(2).getId(). Deselecting empties
                            // the set and clears matterId, which makes loadUpFeedback ask for a
                            // matter.
                            int pos = Integer.parseInt(selectPosSet.toArray()[0].toString());
                            matterId = list.get(pos).getId();
                        } else {
                            matterId = "";
                        }

                    }
                });
            }
        });
    }

    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.ll_feedback_action_choose_image) {
            //相册权限
            getHeadPhoto();
        }
    }

    private void getHeadPhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the whole request, true only when the storage and
        // camera permissions are all granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted)
                            userImage();
                        else {
                            showToast("请在手机的设置中打开内存卡和相机权限的权限");
                        }
                    }
                });
    }

    /**
     * 选择反馈图片
     */
    private void userImage() {
        // Multi-pick from the gallery or camera, at most six images in three columns, each
        // square-cropped with the JPEG options; the chosen paths come back in onActivityResult
        // under PickConfig.PICK_REQUEST_CODE.
        new PickConfig.Builder(this)
                .isneedcrop(true) // 是否需要裁剪
                .actionBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .isneedcamera(true)
                .isSqureCrop(true)
                .setUropOptions(options)
                .spanCount(3)//列数
                .maxPickSize(6)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            // The picker returns paths under the "data" key; an empty or missing result leaves the
            // add button and grid as they were.
            paths = data.getStringArrayListExtra("data");
            if (paths != null && paths.size() > 0) {
                llActionImage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                imageAdapter.addAll(paths);
            }
        }
        // 1098 is the result screen started in feedbackSuccess; its "refresh" value is forwarded
        // to this activity's caller before closing.
        if (resultCode == RESULT_OK && requestCode == 1098) {
            String refresh = data.getStringExtra("refresh");
            Intent intent = new Intent();
            intent.putExtra("refresh", refresh);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void imagePathEmpty(boolean empty) {
        // Called by the image adapter; removing the last image brings back the add button and
        // hides the grid.
        llActionImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void uploadSuccess(List<Integer> imagePath, boolean isSuccess) {
        // A failed upload does not submit, and the commit button stays usable.
        if (isSuccess) {
            feedbackServer.feedbackServer(matterId, imagePath, etInput.getContentText());
        }
    }

    @Override
    public void myUploadSuccess(List<UpLoadBean.DataBean.ImageBean> imageObject, boolean isSuccess) {

    }

    @Override
    public void feedbackSuccess() {
        Intent intent = new Intent(this, FeedbackResultActivity.class);
        startActivityForResult(intent, 1098);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before loadData has created these servers.
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
        if (feedbackServer != null) {
            feedbackServer.unSubscribe();
        }
        if (upLoadServer != null) {
            upLoadServer.unSubscribe();
        }
    }
}
