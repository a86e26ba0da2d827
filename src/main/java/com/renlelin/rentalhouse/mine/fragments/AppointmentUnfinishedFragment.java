/*
 * Builds and submits a house appointment form inside HouseAppointmentActivity, in one of two
 * modes: a new signing where the user picks area, community and unit, or a lease-based request
 * where those fields come from an existing lease. loadData reads the host intent extras and fires
 * getCurrentLease. fillView then builds the reservation-type tags, sets commitType ("1" new
 * signing, "3" lease-based) and fills and locks the fields. The tag selection listener re-applies
 * the same two modes when the user changes type. Area, community and time come from
 * AreaWheelActivity, getCommunities with its picker, and pvTime. tvConfirm validates according to
 * commitType and submits through personalInfoServer, which calls switcFrament on success.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.dataclass.AreaBeanDataClass;
import com.renlelin.rentalhouse.dataclass.CommunitiesData;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.dataclass.RentDataClass;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.dataSource.HouseAllDataSource;
import com.renlelin.rentalhouse.mine.activity.AreaWheelActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.SelectTheLeaseActivity;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.pickerview.builder.OptionsPickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.builder.TimePickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;
import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.OptionsPickerView;
import com.renlelin.rentalhouse.view.pickerview.view.TimePickerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * 我的预约--未预约
 */
public class AppointmentUnfinishedFragment extends BaseFragment implements ItemOnclickListener<Integer> {

    /**
     * Tag row of reservation types built from mVals; fillView and the selection listener cap it at
     * one selected tag.
     */
    private TagFlowLayout tflHouseResourceChoose;
    private String[] items = {"魏", "蜀", "吴"};

    private View[] mView;
    private TextView tvAppointment;// 预约时间
    private LinearLayout llContractNo;// 合同编号地址
    private EditText etDate;// 合同编号
    private TextView tvArea;// 区域地址
    private LinearLayout llArea;// 区域
    private LinearLayout llCommunity;// 小区
    private TextView tvCommunity;// 小区

    private EditText etUnit;// 楼／单元／层／房间
    private EditText etPhone;// 预约人电话
    private TextView tvConfirm;// 确定

    private EditText etTheContact;// 联系人
    private EditText etName;// 入住人姓名
    private EditText etPhoneNumber;// 入住人电话
    private EditText etCardNumber;// 入住人身份证号

    // 时间
    private TimePickerView pvTime;
    // 小区选择
    private OptionsPickerView<String> pvOptions1;
    // 工作时间展示
    private TextView tvWorkTime;

    /**
     * Epoch milliseconds of the last date chosen in pvTime; the submission reads the formatted
     * text in tvWorkTime rather than this value.
     */
    private long time;

    private String districtName;// 选择的区名称
    private String districtId;// 选择的区ＩＤ
    private String streetName;// 选择的街道名称
    private String streetId;// 选择的街道ＩＤ
    private String cityName;
    private String communityId;// 选择的小区ＩＤ
    private String leaseId;// 合同编号ＩＤ
    /**
     * Numeric code sent to the server, mapped at confirm time from reservationType: 新签 "1", 续租
     * "2", 变更 "3", 退租 "4".
     */
    private String reservationTypeForNumber;// 预约事项编号
    private String reservationType;// 选择的预约事项
    private String houseInfo;// 楼／单元／层／房间
    /**
     * "1" selects the new-signing validation and request; "3" selects the lease-based one. It
     * stays null until fillView runs, and in that state neither confirm branch executes.
     */
    private String commitType;// 请求的类型
    private String username;// 预约人姓名
    private String cellphone;// 预约人电话
    private String appointmentTime;
    private String leaseNum;// 合同编号
    private String clientName;
    private String clientCellphone;
    private String clientCardNumber;

    /**
     * Read from SPreferences under the key "local_city_id" when data loads.
     */
    private String localCityId;

    private String leaseNumber;// 传入的合同编号
    /**
     * Compared against the literal "signFromMine". When it matches, fields are filled from the
     * fetched lease; otherwise they come from the intent extras below.
     */
    private String signFromMine;// 从我的租房页面跳过来的标识
    private String areaAddress;// 我的页面带过来的区域地址
    private String communityName;// 我的页面带过来的小区名称

    private String buildingInfo;// 我的页面带过来的楼栋号 ＋ 单元
    private String userCellPhone;// 我的页面带过来的用户默认电话
    private CheckBox cb_house_detail_see_all;

    /**
     * Tag labels, in the order fillView adds them. A selected tag position is used directly as an
     * index into this list.
     */
    private List<String> mVals;

    /**
     * Response of getCurrentLease, kept so the tag listener can refill lease fields when the user
     * switches back from 新签.
     */
    private RentDataClass leaseData;
    // 小区的一些对象数组
    private ArrayList<String> objectList;
    /**
     * Parallel to objectList: the same index holds a community's name there and its id here.
     * initPickerForObject depends on the two lists matching in length and order.
     */
    private ArrayList<String> objectForNumber;

    /**
     * Cached host activity, filled lazily by getHouseAppointmentActivity.
     */
    private HouseAppointmentActivity parent;

    private HouseAllDataSource dataSource;
    /**
     * Holds the subscription of the most recent personalInfoServer submission.
     */
    private Subscription subscription;

    /**
     * The argument bundle stays empty. All inputs come from the host activity's intent, which
     * loadData reads.
     */
    public static AppointmentUnfinishedFragment newInstance() {
        Bundle args = new Bundle();

        AppointmentUnfinishedFragment fragment = new AppointmentUnfinishedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // Inflated without a parent; the base class is expected to attach the returned view.
        return inflater.inflate(R.layout.fragment_house_unappointment, null);
    }

    @Override
    protected void findView(View view) {
        tflHouseResourceChoose = $(R.id.tflHouseResourceChoose);
        cb_house_detail_see_all = $(R.id.cb_house_detail_see_all);
        // 选择工作时间
        tvWorkTime = $(R.id.tvWorkTime);
        tvAppointment = $(R.id.tvAppointment);

        // 合同编号地址
        llContractNo = $(R.id.llContractNo);
        // 合同编号
        etDate = $(R.id.etDate);
        // 区域地址
        tvArea = $(R.id.tvArea);
        // 区域
        llArea = $(R.id.llArea);
        llArea.setTag(0);
        // 小区
        llCommunity = $(R.id.llCommunity);
        // 小区
        tvCommunity = $(R.id.tvCommunity);
        // 楼／单元／层／房间
        etUnit = $(R.id.etUnit);
        // 预约人电话
        etPhone = $(R.id.etPhone);

        tvConfirm = $(R.id.tvConfirm);

        // 联系人
        etTheContact = $(R.id.etTheContact);
        // 入住人姓名
        etName = $(R.id.etName);
        // 入住人电话
        etPhoneNumber = $(R.id.etPhoneNumber);
        // 入住人身份证号
        etCardNumber = $(R.id.etCardNumber);

        // Starts checked so the tag row is visible. Unchecking hides the row with GONE, so it
        // takes no layout space.
        cb_house_detail_see_all.setChecked(true);// 设置默认是选中的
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
    }

    /**
     * 小区选择
     */
    private void initPickerForObject(String title, final ArrayList<String> list, final TextView tvName, final ArrayList<String> number) {

        // A new picker is built on every call with one level. options1 indexes both list and
        // number, so choosing the third entry shows list.get(2) and sets communityId to
        // number.get(2).
        pvOptions1 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                // 根据选中位置设置名称和小区ID
                tvName.setText(list.get(options1));
                communityId = number.get(options1);

            }
        }).setTitleText(title).setSelectOptions(0).setTitleColor(ContextCompat.getColor(getActivity(), R.color.main_text)).setCancelColor(ContextCompat.getColor(getActivity(),R.color.main_text)).setSubmitColor(ContextCompat.getColor(getActivity(),R.color.main_text)).setTextColorCenter(ContextCompat.getColor(getActivity(),R.color.main_text)).build();

        // noinspection unchecked
        pvOptions1.setPicker(list);// 一级选择器
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The lease request is sent first. Its result arrives later through fillView, which
        // decides the form's mode.
        getCurrentLease();
        localCityId = (String) SPreferences.getData(getContext(), "", "local_city_id");

        // Built here so that pvTime exists before any click on tvAppointment can call show().
        initTimePicker();

        mVals = new ArrayList<>();
        objectList = new ArrayList<>();
        objectForNumber = new ArrayList<>();
        // Extras from the host intent. They are the field values used in lease mode when
        // signFromMine does not match.
        Intent intent = getHouseAppointmentActivity().getIntent();
        leaseId = intent.getStringExtra("leaseId");
        leaseNumber = intent.getStringExtra("leaseNumber");
        areaAddress = intent.getStringExtra("areaAddress");
        signFromMine = intent.getStringExtra("signFromMine");
        communityName = intent.getStringExtra("communityName");
        buildingInfo = intent.getStringExtra("buildingInfo");
        userCellPhone = intent.getStringExtra("userCellPhone");

        tflHouseResourceChoose.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        // Only the first entry of the selected set is read; with the maximum count at one, the set
        // holds at most one position. An empty set clears reservationType, so confirm then asks
        // the user to choose.
        tflHouseResourceChoose.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                if (selectPosSet.toArray().length > 0) {
                    // Converts the Integer position through its string form, then looks up its
                    // label in mVals.
                    int position = Integer.parseInt(selectPosSet.toArray()[0].toString());
                    reservationType = mVals.get(position);
                    // Switching to a new signing rebuilds the adapter over the same mVals and
                    // preselects index 0, which fillView always fills with 新签. It then unlocks
                    // area, community and unit, clears them and the contract number, and refills
                    // the phone from AppUtils.getCellphone.
                    if ("新签".equals(reservationType)) {
                        commitType = "1";
                        reservationTypeForNumber = "1";
                        reservationType = "新签";
                        final LayoutInflater mInflater = LayoutInflater.from(getContext());
                        // 最多只能选中一个
                        tflHouseResourceChoose.setMaxSelectCount(1);
                        TagAdapter tagAdapter = new TagAdapter<String>(mVals) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                @SuppressWarnings("unchecked")
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_tfl_tv, tflHouseResourceChoose, false);
                                tv.setText(s);
                                return tv;
                            }
                        };

                        // 设置默认选中
                        tagAdapter.setSelectedList(0);
                        // Set directly here, alongside the preselection, instead of waiting for
                        // another selection callback.
                        reservationTypeForNumber = "1";
                        reservationType = "新签";
                        tflHouseResourceChoose.setAdapter(tagAdapter);

                        String memberCellphone = AppUtils.getCellphone(getContext());

                        llArea.setEnabled(true);
                        llCommunity.setEnabled(true);
                        etUnit.setEnabled(true);
                        etPhone.setText(memberCellphone);
                        etPhone.setEnabled(true);
                        etDate.setText("");
                        etDate.setEnabled(false);
                        tvArea.setText("");
                        tvCommunity.setText("");
                        etUnit.setText("");

                    } else {
                        // Any non-新签 tag switches to lease mode. Area, community and unit are
                        // locked, and only the phone stays editable.
                        commitType = "3";
                        if ("signFromMine".equals(signFromMine)) {

                            etDate.setEnabled(false);
                            // This branch is reached only for 续租, 变更 or 退租. Those tags exist only
                            // when fillView found a lease, so leaseData.data.lease is non-null here.
                            leaseId = leaseData.data.lease.id;
                            etDate.setText(leaseData.data.lease.number);
                            llArea.setEnabled(false);
                            tvArea.setText(leaseData.data.lease.house.full_address);
                            llCommunity.setEnabled(false);
                            tvCommunity.setText(leaseData.data.lease.house.community_name);
                            etUnit.setEnabled(false);
                            etUnit.setText(leaseData.data.lease.house.building_info);
                            etPhone.setEnabled(true);
                            etPhone.setText(leaseData.data.lease.member_info.cellphone);

                        } else {
                            // Not opened from the rental page, so the contract number stays
                            // editable. The other fields come from the intent extras read in
                            // loadData.
                            etDate.setEnabled(true);
                            etDate.setText(leaseNumber);
                            llArea.setEnabled(false);
                            tvArea.setText(areaAddress);
                            llCommunity.setEnabled(false);
                            tvCommunity.setText(communityName);
                            etUnit.setEnabled(false);
                            etUnit.setText(buildingInfo);
                            etPhone.setEnabled(true);
                            etPhone.setText(userCellPhone);
                        }
                    }

                } else {
                    reservationType = "";
                }
            }
        });

    }

    @Override
    protected void regListener() {
        // Only these five views are registered. Their ids are the cases handled in processClick.
        setOnClick(tvAppointment, llArea, llCommunity, tvConfirm, etDate);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.etDate:// 合同编号

                // Opens the lease selector only when a contract number is already present. It is
                // started without a request code, so no result comes back to onActivityResult.
                String contractNo = etDate.getText().toString();

                if (!TextUtils.isEmpty(contractNo)) {
                    Intent contractNoForIntent = new Intent(getHouseAppointmentActivity(), SelectTheLeaseActivity.class);
                    startActivity(contractNoForIntent);

                }
                break;

            case R.id.tvAppointment:// 选择预约时间
                pvTime.show();
                break;

            case R.id.llArea:// 选择区域
                Intent intent = new Intent(getContext(), AreaWheelActivity.class);
                // The area picker's answer is read in onActivityResult, which does not check this
                // request code.
                startActivityForResult(intent, 0XCA);
                break;

            case R.id.llCommunity:// 选择小区
                // A community list needs a district, which only an area result sets. The stored
                // districtId and streetId become the query filters.
                if (TextUtils.isEmpty(districtName)) {
                    showToast("请先选择区域");
                    return;
                }
                getCommunities(districtId, streetId);
                break;

            case R.id.tvConfirm:// 确定

                // Checked before the mode branches, so an unset or cleared type stops the
                // submission with a prompt. Text matching none of the four labels keeps the
                // previous numeric code.
                if (TextUtils.isEmpty(reservationType)) {
                    showToast("请选择预约事项");
                    return;
                } else {
                    if ("新签".equals(reservationType)) {
                        reservationTypeForNumber = "1";
                    }
                    if ("续租".equals(reservationType)) {
                        reservationTypeForNumber = "2";
                    }
                    if ("变更".equals(reservationType)) {
                        reservationTypeForNumber = "3";
                    }
                    if ("退租".equals(reservationType)) {
                        reservationTypeForNumber = "4";
                    }
                }

                // Lease mode. communityId is cleared because the lease identifies the house. Lease
                // number, contact name, phone and time are checked in that order, and the first
                // empty one shows a toast and stops.
                if ("3".equals(commitType)) {
                    communityId = "";
                    houseInfo = etUnit.getText().toString();
                    username = etTheContact.getText().toString();
                    leaseNum = etDate.getText().toString();

                    if (TextUtils.isEmpty(leaseNum)) {
                        showToast("预约业务房源编号不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(username)) {
                        showToast("请输入预约人姓名");
                        return;
                    }
                    cellphone = etPhone.getText().toString();

                    if (TextUtils.isEmpty(cellphone)) {
                        showToast("请输入预约人手机号码");
                        return;
                    }

                    appointmentTime = tvWorkTime.getText().toString();
                    if (TextUtils.isEmpty(appointmentTime)) {
                        showToast("请输入预约时间");
                        return;
                    }

                    clientName = etName.getText().toString();
                    clientCellphone = etPhoneNumber.getText().toString();
                    clientCardNumber = etCardNumber.getText().toString();

                    // The picker text gets seconds appended before it is sent. The new-signing
                    // branch sends the text as shown.
                    appointmentTime = appointmentTime + ":00";
                    // Type "2" sends through reservationWithLease, whose first argument is the lease id.
                    personalInfoServer(leaseId, reservationTypeForNumber, communityId, houseInfo, appointmentTime, username, cellphone, leaseNum, clientName, clientCellphone, clientCardNumber, "2");

                }

                // New-signing mode. District, community, unit, contact name, phone and time are
                // checked in that order, and the first empty one stops with a toast. No lease id
                // is sent, and type "1" selects the request without one.
                if ("1".equals(commitType)) {
                    if (TextUtils.isEmpty(districtName)) {
                        showToast("请选择区域");
                        return;
                    }

                    if (TextUtils.isEmpty(communityId)) {
                        showToast("请选择小区");
                        return;
                    }

                    houseInfo = etUnit.getText().toString();

                    if (TextUtils.isEmpty(houseInfo)) {
                        showToast("请输入楼/单元/层/房间");
                        return;
                    }
                    username = etTheContact.getText().toString();

                    if (TextUtils.isEmpty(username)) {
                        showToast("请输入预约人姓名");
                        return;
                    }
                    cellphone = etPhone.getText().toString();

                    if (TextUtils.isEmpty(cellphone)) {
                        showToast("请输入预约人手机号码");
                        return;
                    }

                    appointmentTime = tvWorkTime.getText().toString();
                    if (TextUtils.isEmpty(appointmentTime)) {
                        showToast("请输入预约时间");
                        return;
                    }
                    // In this mode etDate is cleared and disabled by fillView and the tag
                    // listener, so the lease number is normally empty and gets sent that way.
                    leaseNum = etDate.getText().toString();

                    clientName = etName.getText().toString();
                    clientCellphone = etPhoneNumber.getText().toString();
                    clientCardNumber = etCardNumber.getText().toString();
                    personalInfoServer("", reservationTypeForNumber, communityId, houseInfo, appointmentTime, username, cellphone, leaseNum, clientName, clientCellphone, clientCardNumber, "1");

                }
                break;
        }
    }

    /**
     * Implements ItemOnclickListener with no action.
     */
    @Override
    public void itemOnclick(int position, Integer item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result that carries data is treated as an area pick. The area picker is
        // the only activity started for a result here.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                districtName = data.getStringExtra("districtName");
                districtId = data.getStringExtra("districtId");
                streetName = data.getStringExtra("streetName");
                streetId = data.getStringExtra("streetId");
                cityName = data.getStringExtra("cityName");
                // A missing street becomes empty strings. Without this, the label concatenation
                // would show "null", and getCommunities would receive a null town_id.
                if (TextUtils.isEmpty(streetName)) {
                    streetName = "";
                    streetId = "";
                }
                // 选择完区域后，清空之前所选的小区
                tvArea.setText(cityName + districtName + streetName);
                // Clearing the community stops a community from another district from being
                // submitted. The new-signing check then forces a fresh pick. The label is set to a
                // single space.
                this.communityId = null;
                tvCommunity.setText(" ");
            }
        }
    }

    /**
     * 得到HouseAppointmentActivity对象
     */
    private HouseAppointmentActivity getHouseAppointmentActivity() {
        // Casts the host on first use and reuses the result. A host that is not a
        // HouseAppointmentActivity makes the cast throw.
        if (CommonUtils.isNotEmpty(parent)) {
            return parent;
        } else {
            parent = (HouseAppointmentActivity) getActivity();
            return parent;
        }
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        // 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 可选范围从今天到三年后
        endDate.set(startDate.get(Calendar.YEAR) + 3, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Keeps the raw timestamp. The field shows the text from AppUtils.formatOnlyHour,
                // and the confirm branches read that text.
                time = date.getTime();
                tvWorkTime.setText(AppUtils.formatOnlyHour(date));
            }
        }).setTitleText("时间").setTextColorCenter(ContextCompat.getColor(getContext(), R.color.main_text)).setCancelColor(ContextCompat.getColor(getContext(), R.color.main_text)).setSubmitColor(ContextCompat.getColor(getContext(), R.color.main_text)).setType(new boolean[]{true, true, true, true, false, false}).setRangDate(startDate, endDate).setAstrictHour(false).build();
    }

    /**
     * 通过id查询区域信息
     */
    private void getAreaRequest(final String id) {
        // The id is sent as the only list entry to getAreaDetail. The response is received, but
        // onNext does nothing with it.
        List<String> list = new ArrayList<>();
        list.add("" + id);
        getHouseAppointmentActivity().doRequestImpl("getAreaDetail", list, new ProgressSubscriber<AreaBeanDataClass>(this, true) {
            @Override
            public void onNext(AreaBeanDataClass dc) {
            }
        });
    }

    /**
     * 获取当前预约租房合同
     */
    private void getCurrentLease() {
        // Sent with an empty parameter map. The response is handed straight to fillView.
        Map<String, Object> map = new HashMap<>();
        getHouseAppointmentActivity().doRequestImpl("getCurrentLease", map, new ProgressSubscriber<RentDataClass>(this, true) {
            @Override
            public void onNext(RentDataClass dc) {
                fillView(dc);
            }
        });
    }

    /**
     * 获取小区
     */
    private void getCommunities(String district_id, String town_id) {
        Map<String, Object> map = new HashMap<>();

        map.put("district_id", district_id);
        map.put("town_id", town_id);

        getHouseAppointmentActivity().doRequestImpl("getCommunities", map, new ProgressSubscriber<CommunitiesData>(this, true) {
            @Override
            public void onNext(CommunitiesData dc) {
                // An empty result only shows a toast. The lists and any earlier picker are left as
                // they were. A non-empty result refills both parallel lists in server order, then
                // builds and shows a new picker.
                if (dc.data.communities.size() > 0) {
                    objectList.clear();
                    objectForNumber.clear();
                    for (int i = 0; i < dc.data.communities.size(); i++) {
                        objectList.add(dc.data.communities.get(i).name);
                        objectForNumber.add(dc.data.communities.get(i).id);
                    }
                    initPickerForObject("小区选择", objectList, tvCommunity, objectForNumber);
                    pvOptions1.show();
                } else {
                    showToast("此处无符合要求的小区");
                }
            }
        });
    }

    /**
     * 填充页面数据
     */
    private void fillView(RentDataClass dc) {

        // Stored before the branch so the tag listener can use the lease fields later.
        leaseData = dc;
        if (CommonUtils.isNotEmpty(dc.data.lease)) {

            // With a lease, four tags are offered with 新签 at index 0, which the tag listener's
            // preselection relies on. No tag is preselected here, so reservationType stays unset
            // until the user taps one.
            commitType = "3";
            mVals.add("新签");
            mVals.add("续租");
            mVals.add("变更");
            mVals.add("退租");
            /**
             * FlowLayout持有的是TagAdapter而不是Adapter
             */
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            // 最多只能选中一个
            tflHouseResourceChoose.setMaxSelectCount(1);
            tflHouseResourceChoose.setAdapter(new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    @SuppressWarnings("unchecked")
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tfl_tv, tflHouseResourceChoose, false);
                    tv.setText(s);
                    return tv;
                }
            });

            // 是否从个人中心点过来的
            if ("signFromMine".equals(signFromMine)) {
                etDate.setEnabled(false);
                leaseId = dc.data.lease.id;
                etDate.setText(dc.data.lease.number);
                llArea.setEnabled(false);
                tvArea.setText(dc.data.lease.house.full_address);
                llCommunity.setEnabled(false);
                tvCommunity.setText(dc.data.lease.house.community_name);
                etUnit.setEnabled(false);
                etUnit.setText(dc.data.lease.house.building_info);
                etPhone.setEnabled(true);
                etPhone.setText(dc.data.lease.member_info.cellphone);
            } else {
                etDate.setEnabled(true);
                etDate.setText(leaseNumber);
                llArea.setEnabled(false);
                tvArea.setText(areaAddress);
                llCommunity.setEnabled(false);
                tvCommunity.setText(communityName);
                etUnit.setEnabled(false);
                etUnit.setText(buildingInfo);
                etPhone.setEnabled(true);
                etPhone.setText(userCellPhone);
            }

        } else {
            // Without a lease, 新签 is the only tag. It is preselected, and reservationType and its
            // code are set directly. Area, community and unit are unlocked and cleared, and the
            // phone comes from AppUtils.getCellphone.
            commitType = "1";
            mVals.add("新签");

            /**
             * FlowLayout持有的是TagAdapter而不是Adapter
             */
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            // 最多只能选中一个
            tflHouseResourceChoose.setMaxSelectCount(1);
            TagAdapter tagAdapter = new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    @SuppressWarnings("unchecked")
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tfl_tv, tflHouseResourceChoose, false);
                    tv.setText(s);
                    return tv;
                }
            };

            // 设置默认选中
            tagAdapter.setSelectedList(0);
            reservationTypeForNumber = "1";
            reservationType = "新签";
            tflHouseResourceChoose.setAdapter(tagAdapter);

            String memberCellphone = AppUtils.getCellphone(getContext());

            llArea.setEnabled(true);
            llCommunity.setEnabled(true);
            etUnit.setEnabled(true);
            etPhone.setText(memberCellphone);
            etPhone.setEnabled(true);

            etDate.setText("");
            etDate.setEnabled(false);
            tvArea.setText("");
            tvCommunity.setText("");
            etUnit.setText("");
            etTheContact.setText("");
        }

    }

    /**
     * 提交未预约信息
     */
    private void getNewReservations(String reservation_type, String community_id, String house_info, String appointment_time, String username, String cellphone, String lease_num, String client_name,
                                    String client_cellphone, String client_id_number) {

        // Each parameter is added only when non-empty, so null or blank values are left out of the
        // request instead of being sent as empty strings.
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(reservation_type)) {
            map.put("reservation_type", reservation_type);
        }

        if (!TextUtils.isEmpty(community_id)) {
            map.put("community_id", community_id);
        }

        if (!TextUtils.isEmpty(house_info)) {
            map.put("house_info", house_info);
        }

        if (!TextUtils.isEmpty(appointment_time)) {
            map.put("appointment_time", appointment_time);
        }

        if (!TextUtils.isEmpty(username)) {
            map.put("username", username);
        }

        if (!TextUtils.isEmpty(cellphone)) {
            map.put("cellphone", cellphone);
        }

        if (!TextUtils.isEmpty(lease_num)) {
            map.put("lease_num", lease_num);
        }

        if (!TextUtils.isEmpty(client_name)) {
            map.put("client_name", client_name);
        }

        if (!TextUtils.isEmpty(client_cellphone)) {
            map.put("client_cellphone", client_cellphone);
        }

        if (!TextUtils.isEmpty(client_id_number)) {
            map.put("client_id_number", client_id_number);
        }

        // On success, the server's message is shown as a toast, then the host switches fragments.
        getHouseAppointmentActivity().doRequestImpl("getNewReservations", map, new ProgressSubscriber<DataClass>(AppointmentUnfinishedFragment.this, true) {
            @Override
            public void onNext(DataClass dc) {

                showToast(dc.message);
                getHouseAppointmentActivity().switcFrament();

            }
        });

    }

    /**
     * 预约请求
     * type为1时提交不带合同ID的预约，否则提交带合同ID的预约
     */
    public void personalInfoServer(String lease_id, String reservation_type, String community_id, String house_info, String appointment_time, String username, String cellphone, String lease_num,
                                   String client_name, String client_cellphone, String client_id_number, String type) {

        // Both request variants take the same ten fields; only reservationWithLease adds lease_id
        // in front.
        Observable<Response<BaseBean>> observable;
        // Type "1" selects the request without a lease id; any other value selects reservationWithLease
        // with lease_id.
        if ("1".equals(type)) {
            observable = ServerManager.getInterface(IFeedback.class).reservation(reservation_type, community_id, house_info, appointment_time, username, cellphone, lease_num, client_name,
                    client_cellphone, client_id_number);
        } else {
            observable = ServerManager.getInterface(IFeedback.class).reservationWithLease(lease_id, reservation_type, community_id, house_info, appointment_time, username, cellphone, lease_num, client_name,
                    client_cellphone, client_id_number);
        }

        // The subscription is stored in the field. On a response, showMessage displays the body,
        // and the host switches fragments through switcFrament.
        subscription = ServerManager.getObservable(observable, getHouseAppointmentActivity()).subscribe(new RxSubscriber<BaseBean>(getHouseAppointmentActivity()) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                showMessage(body);
                getHouseAppointmentActivity().switcFrament();
            }
        });

    }
}
