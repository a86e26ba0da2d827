/*
 * Collects a repair request for one lease: fault types fetched from the server and shown as
 * selectable tags, a description, and up to six picked and cropped images, which are then
 * compressed, uploaded and submitted. loadData reads the lease details from the starting intent,
 * requests the type list and wires the upload and submit servers. A commit click checks the input,
 * compresses the images on a worker thread and posts to the main-thread handler, which starts the
 * upload. myUploadSuccess sends leaseId, desc, reservationType and the uploaded image records, and
 * feedbackSuccess returns the result and closes the screen.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.dataclass.RepairInfoDataClass;
import com.renlelin.rentalhouse.mine.adapter.ApplyForRepairImageAdapter;
import com.renlelin.rentalhouse.mine.bean.UpLoadBean;
import com.renlelin.rentalhouse.mine.bean.UpRepairBean;
import com.renlelin.rentalhouse.mine.server.ApplyForTheRepairServer;
import com.renlelin.rentalhouse.mine.server.UpLoadServer;
import com.renlelin.rentalhouse.mine.serverView.FeedbackView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ImageUtil;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/**
 * @Comment 申请维修
 */

public class ApplyForTheRepairActivity extends BaseActivity implements ApplyForRepairImageAdapter.ImageCloseListener, UpLoadServer.MyUploadNotice, UpLoadServer.UploadNotice, FeedbackView {

    private CheckBox cb_house_detail_see_all;
    private TagFlowLayout tflHouseResourceChoose;
    /**
     * Parallel to mValsId: index i of both lists describes the same repair type, so tag positions
     * map straight to ids.
     */
    private List<String> mVals;
    private List<String> mValsId;
    private int mySelecttype;
    private EditText etDesc;
    private TextView tvNumber, tvHouseInfo, tvContact, tvContactPhone, tvCommit;
    private ApplyForTheRepairServer applyForTheRepairServer;
    private UpRepairBean upRepairBean = new UpRepairBean();
    /**
     * Holds the most recent picker result only; the adapter keeps the full image list.
     */
    private ArrayList<String> paths;
    private ArrayList<String> compressedPaths;
    private RecyclerView mRecyclerView;
    private UpLoadServer upLoadServer;
    private ApplyForRepairImageAdapter imageAdapter;
    private UCrop.Options options;
    private LinearLayout llActionImage;
    private String currentItem;
    /**
     * Copied from the starting intent in loadData and shown read-only; leaseId is sent with the
     * request.
     */
    private String leaseId, leaseNumber, summaryInfo, Name, Cellphone;
    /**
     * Comma-joined ids of the selected types; empty or null means nothing is selected, and
     * submission is refused.
     */
    private String reservationType;
    private String desc;
    private String reservationTypeForNumber;
    private List<RepairInfoDataClass.typesInfo> types;
    private String[] items = {"魏", "蜀", "吴"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_apply_for_the_repair;
    }

    @Override
    protected void findView() {
        tflHouseResourceChoose = $(R.id.tflHouseResourceChoose);
        cb_house_detail_see_all = $(R.id.cb_house_detail_see_all);
        tvCommit = $(R.id.tvCommit);
        etDesc = $(R.id.etDesc);
        tvNumber = $(R.id.tvNumber);
        tvHouseInfo = $(R.id.tvHouseInfo);
        tvContact = $(R.id.tvContact);
        tvContactPhone = $(R.id.tvContactPhone);
        mRecyclerView = $(R.id.rv_feedback_image);
        // Selected images are laid out five per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        llActionImage = $(R.id.ll_feedback_action_choose_image);
        // Starts checked so the type tags are visible; the listener below hides them with GONE
        // when unchecked, which also frees their space.
        cb_house_detail_see_all.setChecked(true);
        mVals = new ArrayList<>();
        mValsId = new ArrayList<>();
        cb_house_detail_see_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tflHouseResourceChoose.setVisibility(View.VISIBLE);

                } else {
                    tflHouseResourceChoose.setVisibility(View.GONE);

                }
            }
        });
        // Opens the lease chooser with startActivity, so no result comes back to this screen.
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent LeaseForIntent = new Intent(ApplyForTheRepairActivity.this, SelectTheLeaseActivity.class);
                startActivity(LeaseForIntent);
            }
        });
    }

    @Override
    protected void regListener() {
        setOnClick(llActionImage, tvCommit);
    }

    /**
     * @Method 接收传递过来的数据，调接口
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        currentItem = intent.getStringExtra("currentItem");
        leaseId = intent.getStringExtra("leaseId");
        leaseNumber = intent.getStringExtra("leaseNumber");
        summaryInfo = intent.getStringExtra("summaryInfo");
        Name = intent.getStringExtra("Name");
        Cellphone = intent.getStringExtra("Cellphone");
        tvNumber.setText(leaseNumber);
        tvHouseInfo.setText(summaryInfo);
        tvContact.setText(Name);
        tvContactPhone.setText(Cellphone);
        types = new ArrayList<>();
        // The request is asynchronous, so the tags appear only when the response arrives, after
        // the select listener below is already attached.
        theRepairInfo();
        tflHouseResourceChoose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                if (set.size() > 0) {
                    Iterator<Integer> iterator = set.iterator();
                    reservationType = "";
                    while (iterator.hasNext()) {
                        mySelecttype = iterator.next();
                        // Each selected id is prepended with a trailing comma. For example, with
                        // mValsId ["3","4","5"] and a set iterating 0 then 2, the value goes "3,"
                        // then "5,3,".
                        reservationType = mValsId.get(mySelecttype) + "," + reservationType;
                    }
                } else {
                    reservationType = "";
                }
            }
        });
        // Both servers must exist before any upload finishes, because myUploadSuccess calls
        // applyForTheRepairServer directly.
        upLoadServer = new UpLoadServer(this);
        applyForTheRepairServer = new ApplyForTheRepairServer(this, this);
        upLoadServer.setMyUploadNotice(this);
        upLoadServer.setUploadNotice(this);
        initImageAdapter();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.ll_feedback_action_choose_image:
                getHeadPhoto();
                break;
            case R.id.tvCommit:
                // Checks run in order: type, then description, then at least one image. Each
                // failure shows a toast and returns before the progress dialog appears.
                if (TextUtils.isEmpty(reservationType)) {
                    showToast("请选择报修类型");
                    return;
                }
                // desc is stored in a field because the request is sent later, from
                // myUploadSuccess.
                desc = etDesc.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    showToast("请填写描述");
                    return;
                }
                if (imageAdapter.getPaths().size() <= 0) {
                    showToast("请选择图片");
                    return;
                }
                progressDialog.show();
                // Compression runs off the main thread, and the upload is started only after the
                // handler receives the message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // compressedPaths is rebuilt on every submit and keeps the adapter's
                        // image order, one compressed file per picked path.
                        compressedPaths = new ArrayList<>();
                        for (int i = 0; i < imageAdapter.getPaths().size(); i++) {
                            compressedPaths.add(ImageUtil.compressFile(imageAdapter.getPaths().get(i)));
                        }
                        Message message = new Message();
                        // The handler switches on msg.what, which is 0 for a new Message, so case
                        // 0 runs; both cases start the same upload.
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }).start();
                break;
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    upLoadServer.upLoadImage(compressedPaths);
                    break;
                case 1:
                    upLoadServer.upLoadImage(compressedPaths);
                    break;
            }
        }
    };

    private void getHeadPhoto() {
        RxPermissions rxPermissions = new RxPermissions(ApplyForTheRepairActivity.this);
        // RxPermissions emits a single true only when all three permissions are granted; otherwise
        // the picker is not opened.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            userImage();
                        } else {
                            showToast("请在手机的设置中打开内存卡和相机权限的权限");
                        }
                    }
                });
    }

    private void userImage() {
        // Opens a multi-pick gallery with camera and square crop, allowing up to six images, using
        // the JPEG options set in initImageAdapter. Its result arrives in onActivityResult with
        // PICK_REQUEST_CODE.
        new PickConfig.Builder(ApplyForTheRepairActivity.this)
                .isneedcrop(true)
                .actionBarcolor(ContextCompat.getColor(ApplyForTheRepairActivity.this, R.color.main_color))//裁剪的actionbar颜色
                .statusBarcolor(ContextCompat.getColor(ApplyForTheRepairActivity.this, R.color.main_color))//statusbar颜色
                .isneedcamera(true)//是否需要相机
                .isSqureCrop(true)//是否裁剪为方形
                .setUropOptions(options)//设置裁剪的样式
                .spanCount(3)
                .maxPickSize(6)//可选的最大数量
                .pickMode(PickConfig.MODE_MULTIP_PICK)//多选或者单选
                .build();
    }

    private void initImageAdapter() {
        options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // These crop settings (JPEG at quality 40) are shared by the adapter and the picker.
        options.setCompressionQuality(40);
        imageAdapter = new ApplyForRepairImageAdapter(this, options);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setImageCloseListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the picker are handled; the chosen paths come in the "data" extra.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            paths = data.getStringArrayListExtra("data");
            // A null or empty pick leaves the views unchanged; otherwise the new paths are
            // appended to the adapter's list.
            if (paths != null && paths.size() > 0) {
                llActionImage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                imageAdapter.addAll(paths);
            }
        }
    }

    /*
     *
     * 选择或列表是否为空
     * */
    @Override
    public void imagePathEmpty(boolean isEmpty) {
        // Called by the adapter when its list becomes empty or non-empty. It shows either the
        // add-image button or the grid, never both.
        llActionImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upLoadServer != null) {
            // Drops pending upload subscriptions so their callbacks do not reach a destroyed
            // activity.
            upLoadServer.unSubscribe();
        }
    }

    @Override
    public void myUploadSuccess(List<UpLoadBean.DataBean.ImageBean> imageObject, boolean type) {
        // Only a true flag triggers submission, using desc and reservationType as they were at the
        // last commit click.
        if (type) {
            upRepairBean.setFiles(imageObject);
            applyForTheRepairServer.applyForTheRepairServer(leaseId, desc, reservationType, upRepairBean);
        }

    }

    /**
     * Posts desc, type and the file bean to "repairs". On success it shows the server message; in
     * both outcomes it dismisses the progress dialog.
     */
    private void doRepairs(String desc, String type, UpRepairBean upRepairBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("desc", desc);
        map.put("type", type);
        map.put("files", upRepairBean);
        doRequestImpl("repairs", map, new ProgressSubscriber<DataClass>(ApplyForTheRepairActivity.this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void uploadSuccess(List<Integer> imagePath, boolean type) {
    }

    private void theRepairInfo() {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty parameter map. If the response has types, each one is appended to types,
        // mVals and mValsId together, and the tag adapter is set on mVals.
        doRequestImpl("getRepairsLeaseInfo", map, new ProgressSubscriber<RepairInfoDataClass>(ApplyForTheRepairActivity.this, true) {
            @Override
            public void onNext(RepairInfoDataClass dc) {
                if (CommonUtils.isNotEmpty(dc.data.lease_info.types)) {
                    types.addAll(dc.data.lease_info.types);
                    for (int i = 0; i < types.size(); i++) {
                        mVals.add(types.get(i).name);
                        mValsId.add(types.get(i).id);
                    }
                    final LayoutInflater mInflater = LayoutInflater.from(ApplyForTheRepairActivity.this);
                    tflHouseResourceChoose.setAdapter(new TagAdapter<String>(mVals) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_tfl_tv,
                                    tflHouseResourceChoose, false);
                            WindowManager wm = getWindowManager();
                            Display d = wm.getDefaultDisplay();
                            ViewGroup.LayoutParams l = tv.getLayoutParams();
                            // Each tag takes half the screen width minus 40 px. On a 1080 px
                            // display that is 500 px, which fits two tags per row.
                            l.width = d.getWidth() / 2 - 40;
                            tv.setText(s);
                            tv.setGravity(Gravity.CENTER);
                            return tv;
                        }
                    });
                }

            }
        });
    }

    @Override
    public void feedbackSuccess() {
        // Called by the repair server once the request succeeds.
        Intent intent = new Intent();
        intent.putExtra("currentItem", currentItem);
        // currentItem is handed back unchanged from the starting intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}
