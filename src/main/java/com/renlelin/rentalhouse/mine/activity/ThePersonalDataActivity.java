/*
 * Lets the user view and edit their profile: avatar, nickname, sex, birthday, living object, work
 * type and house type, plus a link to identity certification. getUserInfo loads the current
 * values, and fillView both shows them and seeds the fields that the save button later sends. The
 * four option pickers and the date picker replace those fields when a choice is made. A picked
 * avatar is uploaded at once, and its result is stored in ava. The title bar's right text then
 * submits everything through PersonalInformationServer, and onDestroy unsubscribes both that
 * server and the pending upload.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.UserInfoData;
import com.renlelin.rentalhouse.mine.bean.UpLoadBean;
import com.renlelin.rentalhouse.mine.bean.UpLoadNewBean;
import com.renlelin.rentalhouse.mine.interfaces.IUploadFile;
import com.renlelin.rentalhouse.mine.server.PersonalInformationServer;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;
import com.renlelin.rentalhouse.view.pickerview.builder.OptionsPickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.builder.TimePickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;
import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.OptionsPickerView;
import com.renlelin.rentalhouse.view.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Built on BaseActivity's template: loadLayout supplies the layout, findView binds views,
 * regListener wires clicks, loadData fills lists and pickers, and processClick dispatches taps by
 * view id.
 */
public class ThePersonalDataActivity extends BaseActivity {

    LinearLayout llHead;
    LinearLayout llNickName;
    LinearLayout llSex;
    LinearLayout llBirthday;
    TextView tvSex;
    TextView tvBirthday;
    LinearLayout llObject;
    TextView tvObject;
    TitleBar tbHouseAll;
    ImageView ivHead;
    TextView tvNickName;
    LinearLayout llWorkType;
    LinearLayout llType;
    TextView tvWorkType;
    TextView tvType;
    TextView tvCertificationName;
    TextView tvCertificationStatus;
    LinearLayout llCertificationStatus;
    LinearLayout llCertification;
    TextView rightText;
    /**
     * Each options picker is paired with one label list and one code list of the same length, so
     * the selected index picks the display text and the value sent to the server.
     */
    private OptionsPickerView<String> pvSexOptions;
    private OptionsPickerView<String> pvObjectOptions;
    private OptionsPickerView<String> pvWorkOptions;
    private OptionsPickerView<String> pvHomeOptions;
    private TimePickerView pvTime;
    /**
     * Parallel lists: index i of a label list corresponds to index i of its ForNumber or
     * TypeNumber list, which holds the code stored and submitted.
     */
    ArrayList<String> sexList;
    ArrayList<String> sexListForNumber;
    ArrayList<String> objectList;
    ArrayList<String> objectForNumber;
    ArrayList<String> workForType;
    ArrayList<String> workForTypeNumber;
    ArrayList<String> homeForType;
    ArrayList<String> homeForTypeNumber;
    private long time;
    /**
     * These four codes start from the server values in fillView and are overwritten only by picker
     * selections; processClick submits them as they stand, so an untouched field resends the
     * loaded value.
     */
    private String sex;
    private String livingObject;
    private String workId;
    private String houseType;

    private File file;
    private PersonalInformationServer personalInfoServer;
    /**
     * Holds upload subscriptions. upImage clears it before adding, so it holds at most one entry,
     * and onDestroy unsubscribes whatever remains.
     */
    private List<Subscription> list = new ArrayList<>();
    /**
     * Glide settings shared by the local preview and the server avatar; it is created in
     * regListener and read later by fillView and onActivityResult.
     */
    private RequestOptions options;

    /**
     * Raw certification flag from the server; only the exact string "true" counts as certified
     * when choosing which page to open.
     */
    private String isAuthentica;

    @Override
    protected int loadLayout() {
        return R.layout.activity_the_personal_data;
    }

    @Override
    protected void findView() {
        llHead = $(R.id.llHead);
        llNickName = $(R.id.llNickName);
        llSex = $(R.id.llSex);
        llBirthday = $(R.id.llBirthday);
        tvSex = $(R.id.tvSex);
        tvBirthday = $(R.id.tvBirthday);
        llObject = $(R.id.llObject);
        tvObject = $(R.id.tvObject);
        tbHouseAll = $(R.id.tb_house_all);
        ivHead = $(R.id.ivHead);
        tvNickName = $(R.id.tvNickName);
        llWorkType = $(R.id.llWorkType);
        llType = $(R.id.llType);
        tvWorkType = $(R.id.tvWorkType);
        tvType = $(R.id.tvType);
        tvCertificationName = $(R.id.tvCertificationName);
        tvCertificationStatus = $(R.id.tvCertificationStatus);
        llCertificationStatus = $(R.id.llCertificationStatus);
        llCertification = $(R.id.llCertification);
        tbHouseAll.setRightText("确定");
        // The right-hand text view is looked up so its id, tv_title_menu_right, can be matched in
        // processClick as the save action.
        rightText = tbHouseAll.getRightTextView().findViewById(R.id.tv_title_menu_right);
    }

    @Override
    protected void regListener() {
        setOnClick(llHead, llNickName, llSex, llBirthday, llObject, rightText, llWorkType, llType, llCertification);
        // Placeholder and error images are the same grey person, the transform crops to a circle,
        // and RESOURCE caching stores the transformed image rather than the source.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_gray_person)
                .error(R.drawable.ic_gray_person)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CropCircleTransformation());
    }

    @Override
    protected void loadData() {
        // Starts the user info request, whose response is handled later in fillView; the label and
        // code lists below are filled synchronously in this same call.
        getUserInfo();
        sexList = new ArrayList<>();
        sexListForNumber = new ArrayList<>();
        objectList = new ArrayList<>();
        objectForNumber = new ArrayList<>();
        workForType = new ArrayList<>();
        workForTypeNumber = new ArrayList<>();
        homeForType = new ArrayList<>();
        homeForTypeNumber = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        sexList.add("保密");
        // Sex codes do not follow label order: index 0 stores "2", index 1 stores "1" and index 2
        // stores "3", which matches the decoding in fillView.
        sexListForNumber.add("2");
        sexListForNumber.add("1");
        sexListForNumber.add("3");
        objectList.add("自己");
        objectList.add("长辈");
        objectList.add("夫妻");
        objectForNumber.add("1");
        objectForNumber.add("2");
        objectForNumber.add("3");
        workForType.add("国家机关、党群组织、企业、事业单位负责人");
        workForType.add("专业技术人员");
        workForType.add("办事人员和有关人员");
        workForType.add("商业、服务业人员");
        workForType.add("农、林、牧、渔、水利业生产人员");
        workForType.add("生产、运输设备操作人员及有关人员");
        workForType.add("军人");
        workForType.add("不便分类的其他从业人员");
        workForTypeNumber.add("1");
        workForTypeNumber.add("2");
        workForTypeNumber.add("3");
        workForTypeNumber.add("4");
        workForTypeNumber.add("5");
        workForTypeNumber.add("6");
        workForTypeNumber.add("7");
        workForTypeNumber.add("8");
        homeForType.add("公租房");
        homeForType.add("人才房");
        homeForType.add("租赁房");
        homeForType.add("公寓房");
        homeForType.add("写字楼");
        homeForType.add("商铺");
        homeForType.add("其他");
        // House types use string codes rather than numbers; fillView matches the server's
        // house_type against these exact strings.
        homeForTypeNumber.add("public");
        homeForTypeNumber.add("talent");
        homeForTypeNumber.add("leasehold");
        homeForTypeNumber.add("apartment");
        homeForTypeNumber.add("officebuilding");
        homeForTypeNumber.add("shops");
        homeForTypeNumber.add("other");

        initPicker("性别选择", sexList, tvSex, sexListForNumber);
        initPickerForObject("居住对象选择", objectList, tvObject, objectForNumber);
        initPickerForWork("工作类型", workForType, tvWorkType, workForTypeNumber);
        initPickerForHome("住房类型", homeForType, tvType, homeForTypeNumber);

        initTimePicker();
        personalInfoServer = new PersonalInformationServer(this);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.llHead:
                getHeadPhoto();
                break;
            case R.id.llNickName:
                // The current nickname is passed to the edit screen; request code 1 identifies its
                // result in onActivityResult.
                String nickName = tvNickName.getText().toString();
                Intent intentForNick = new Intent(this, ChangeNickActivity.class);
                intentForNick.putExtra("nickName", nickName);
                startActivityForResult(intentForNick, 1);
                break;
            case R.id.llSex:
                pvSexOptions.show();
                break;
            case R.id.llBirthday:
                pvTime.show();
                break;
            case R.id.llObject:
                pvObjectOptions.show();
                break;
            case R.id.tv_title_menu_right:
                String NickName = tvNickName.getText().toString();
                String bir = tvBirthday.getText().toString();
                // Empty nickname or birthday text is turned into null before submitting, so blank
                // fields are sent as absent rather than as empty strings.
                if (TextUtils.isEmpty(NickName)) {
                    NickName = null;
                }
                if (TextUtils.isEmpty(bir)) {
                    bir = null;
                }
                // ava carries an image only after an avatar upload has succeeded; otherwise it is
                // the empty DataBean created with the activity.
                personalInfoServer.personalInfoServer(ava, NickName, sex, workId, bir, houseType, livingObject);
                break;
            case R.id.llWorkType:
                pvWorkOptions.show();
                break;
            case R.id.llType:
                pvHomeOptions.show();
                break;
            case R.id.llCertification:
                Intent CertificationForIntent = new Intent(this, MyWebViewForUpImageActivity.class);
                // A certified user goes to one web page and any other value, including null, goes
                // to the other; the page's content title is fixed.
                if ("true".equals(isAuthentica)) {
                    CertificationForIntent.putExtra("url", "https://app-h5.housing.example/account/member/identification?from=app");
                } else {
                    CertificationForIntent.putExtra("url", "https://app-h5.housing.example/account/member/idcard?from=app");
                }
                CertificationForIntent.putExtra("title", "");
                CertificationForIntent.putExtra("content","身份认证");
                AppUtils.checkAndStart(CertificationForIntent, this);
                break;
            default:
        }
    }

    private void getHeadPhoto() {
        RxPermissions permissions = new RxPermissions(ThePersonalDataActivity.this);
        // RxPermissions emits a single true only when storage read, storage write and camera are
        // all granted; any denial shows the settings hint instead.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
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

    /**
     * 选择头像
     */
    private void userImage() {
        // The cropped avatar is compressed to JPEG at quality 40 to keep the upload small.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(40);
        // Configures a single-pick gallery with camera and square crop in a three-column grid; the
        // chosen path comes back in onActivityResult under PickConfig.PICK_REQUEST_CODE.
        new PickConfig.Builder(this)
                .isneedcrop(true)
                .actionBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .isneedcamera(true)
                .isSqureCrop(true)
                .setUropOptions(options)
                .spanCount(3)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    /**
     * Shared avatar payload: ima is filled from the upload response and attached to ava, which the
     * save action sends.
     */
    UpLoadNewBean.DataBean ava = new UpLoadNewBean.DataBean();
    UpLoadNewBean.DataBean.ImageBean ima = new UpLoadNewBean.DataBean.ImageBean();

    /**
     * 接收选择头像返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its paths under "data"; in single-pick mode only the first entry is
        // used.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            ArrayList<String> returnList = data.getStringArrayListExtra("data");
            file = new File(returnList.get(0));
            // The upload starts and the local file is shown immediately, so the circle preview
            // appears before the server answers.
            upImage(file);
            Glide.with(this).load(file.getAbsolutePath()).apply(options).into(ivHead);
        }

        // Request code 1 is the nickname editor, which returns the new value under the "NickName"
        // extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String NickName = data.getExtras().getString("NickName");
            tvNickName.setText(NickName);
        }
    }

    /**
     * 上传头像
     *
     * @param file 头像文件
     */
    private void upImage(File file) {
        // An earlier upload still running is cancelled, so only the latest one is kept.
        for (Subscription earlier : list) {
            earlier.unsubscribe();
        }
        list.clear();
        // The file is sent as a multipart part named "file" under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<Response<UpLoadBean>> observable = ServerManager.getInterface(IUploadFile.class).getImgData(body);
        Subscription subscription = ServerManager.getObservableNoDialog(observable, this)
                .subscribe(new RxSubscriber<UpLoadBean>(this) {
                    @Override
                    public void dialogDismiss() {
                    }

                    @Override
                    protected void _onNext(UpLoadBean body, Headers headers) {
                        // Copies id, url, thumbnail and path from the response into the shared
                        // ima, then attaches it to ava so the next save includes the new avatar.
                        ima.setId(body.getData().getImage().getId());
                        ima.setUrl(body.getData().getImage().getUrl());
                        ima.setThumbnail(body.getData().getImage().getThumbnail());
                        ima.setPath(body.getData().getImage().getPath());
                        ava.setImage(ima);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        progressDialog.dismiss();
                    }
                });
        list.add(subscription);
    }

    /**
     * 性别选择盒子
     */
    private void initPicker(final String title, final ArrayList<String> list, final TextView tvName, final ArrayList<String> number) {
        // The selected first-column index indexes both lists; for example, picking index 0 shows
        // the first label and stores sex as "2".
        pvSexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvName.setText(list.get(options1));
                sex = number.get(options1);
            }
        }).setTitleText(title)
                .setSelectOptions(0)
                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .build();
        pvSexOptions.setPicker(list);
    }

    /**
     * 居住对象选择盒子
     */
    private void initPickerForObject(final String title, final ArrayList<String> list, final TextView tvName, final ArrayList<String> number) {
        // Same pairing as the sex picker; the selected index stores the living object code "1",
        // "2" or "3".
        pvObjectOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvName.setText(list.get(options1));
                livingObject = number.get(options1);
            }
        }).setTitleText(title)
                .setSelectOptions(0)
                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .build();
        pvObjectOptions.setPicker(list);
    }

    /**
     * 工作性质选择盒子
     */
    private void initPickerForWork(final String title, final ArrayList<String> list, final TextView tvName, final ArrayList<String> number) {
        // The eight work labels map to codes "1" to "8"; the selected index stores the code in
        // workId.
        pvWorkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvName.setText(list.get(options1));
                workId = number.get(options1);
            }
        }).setTitleText(title)
                .setSelectOptions(0)
                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .build();
        pvWorkOptions.setPicker(list);
    }

    /**
     * 住房类型选择盒子
     */
    private void initPickerForHome(final String title, final ArrayList<String> list, final TextView tvName, final ArrayList<String> number) {
        // The selected index stores a string code such as "public" or "other" in houseType.
        pvHomeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvName.setText(list.get(options1));
                houseType = number.get(options1);
            }
        }).setTitleText(title)
                .setSelectOptions(0)
                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .build();
        pvHomeOptions.setPicker(list);
    }

    /**
     * 时间选择盒子
     */
    private void initTimePicker() {//初始化数据
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Selectable birthdays run from the same day 100 years ago up to today.
        startDate.set(startDate.get(Calendar.YEAR) - 100, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        // The chosen date is shown in the format of AppUtils.formatOnlyDay, and that text is what
        // the save action sends as the birthday.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                time = date.getTime();
                tvBirthday.setText(AppUtils.formatOnlyDay(date.getTime()));
            }
        }).setTitleText("时间")
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests made through personalInfoServer are unsubscribed along with the upload
        // subscription.
        if (personalInfoServer != null) {
            personalInfoServer.unSubscribe();
        }
        // Skips null or already cancelled subscriptions, so calling unsubscribe twice is avoided
        // after upImage has cancelled one.
        for (Subscription subscription : list) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 获取用户信息宇相关监听
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty parameter map; the ProgressSubscriber shows progress while the request
        // runs and passes the result to fillView.
        doRequestImpl("getUserInfo", map, new ProgressSubscriber<UserInfoData>(this, true) {
            /**
             * 获取用户信息宇相关监听
             * @param dc UserInfoData实体类
             */
            @Override
            public void onNext(UserInfoData dc) {
                fillView(dc);
            }
        });
    }

    /**
     * 填充个人信息
     *
     * @param dc UserInfoData实体类
     */
    private void fillView(UserInfoData dc) {
        // An empty avatar URL leaves the ImageView unchanged instead of loading the error image.
        if (!TextUtils.isEmpty(dc.data.member.avatar)) {
            Glide.with(this).load(dc.data.member.avatar).apply(options).into(ivHead);
        }
        // Stored so that later taps on the certification row choose the page from the loaded
        // status.
        isAuthentica = dc.data.member.is_authentica;
        if ("true".equals(dc.data.member.is_authentica)) {
            tvCertificationName.setText(dc.data.member.authentica_name);
            // Certified users see their certified name with yellow styling; all others see an
            // empty name with grey styling, and the status row is shown in both cases.
            llCertificationStatus.setBackground(getResources().getDrawable(R.drawable.btn_bg_deep_yellow_normal));
            llCertificationStatus.setVisibility(View.VISIBLE);
            tvCertificationStatus.setText("已认证");
            tvCertificationStatus.setTextColor(getResources().getColor(R.color.theme_color));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_certification_status_yellow);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its own minimum
            // width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCertificationStatus.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvCertificationName.setText("");
            llCertificationStatus.setBackground(getResources().getDrawable(R.drawable.btn_bg_deep_gray_normal));
            llCertificationStatus.setVisibility(View.VISIBLE);
            tvCertificationStatus.setText("未认证");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_certification_status_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCertificationStatus.setCompoundDrawables(drawable, null, null, null);
        }
        tvNickName.setText(dc.data.member.name);
        sex = dc.data.member.sex;
        // Decodes the server's sex code: "0" clears the label, "1" to "3" map to the picker
        // labels, and any other value leaves the text unchanged while sex still keeps the raw
        // code.
        if ("0".equals(dc.data.member.sex)) {
            tvSex.setText("");
        } else if ("1".equals(dc.data.member.sex)) {
            tvSex.setText("女");
        } else if ("2".equals(dc.data.member.sex)) {
            tvSex.setText("男");
        } else if ("3".equals(dc.data.member.sex)) {
            tvSex.setText("保密");
        }
        workId = dc.data.member.work_id;
        if ("0".equals(dc.data.member.work_id)) {
            tvWorkType.setText("");
        } else {
            // Linear search of the work codes; for example, work_id "2" matches index 1 and shows
            // the second work label. A code with no match leaves the text as it was.
            for (int i = 0; i < workForTypeNumber.size(); i++) {
                if (dc.data.member.work_id.equals(workForTypeNumber.get(i))) {
                    tvWorkType.setText(workForType.get(i));
                }
            }
        }
        tvBirthday.setText(dc.data.member.birthday);
        houseType = dc.data.member.house_type;
        // For house type, an empty string means unset, unlike the other fields, which use "0".
        if (TextUtils.isEmpty(dc.data.member.house_type)) {
            tvType.setText("");
        } else {
            for (int i = 0; i < homeForTypeNumber.size(); i++) {
                if (dc.data.member.house_type.equals(homeForTypeNumber.get(i))) {
                    tvType.setText(homeForType.get(i));
                }
            }
        }
        livingObject = dc.data.member.living_object;
        // "0" means no living object; otherwise the matching code at index i selects objectList's
        // label at the same index.
        if ("0".equals(dc.data.member.living_object)) {
            tvObject.setText("");
        } else {
            for (int i = 0; i < objectForNumber.size(); i++) {
                if (dc.data.member.living_object.equals(objectForNumber.get(i))) {
                    tvObject.setText(objectList.get(i));
                }
            }
        }
    }
}
