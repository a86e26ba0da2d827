/*
 * Collects a tenant's checkout request. The name, house info and tenant id come from the launch
 * intent. A date picker fills the expected checkout date, an options picker fills the reason, and
 * a multi-line input supplies the remark. Committing requires a chosen date, then sends the tenant
 * id, the date in seconds and, when present, the reason code and remark. Success shows the server
 * message, sets RESULT_OK and closes the screen.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.view.MultiEditInputView;
import com.renlelin.rentalhouse.view.pickerview.builder.OptionsPickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.builder.TimePickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;
import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.OptionsPickerView;
import com.renlelin.rentalhouse.view.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApplyForCheckoutActivity extends BaseActivity {
    private MultiEditInputView etInput; // 退租说明填写
    private TextView tvTime;            // 期望退租时间
    private TextView tvReason;          // 退租原因
    private LinearLayout llTime;        // 期望退租时间
    private LinearLayout llReason;      // 退租原因点击
    private TextView tvName;            // 姓名
    private TextView tvHouseInfo;       // 房源信息
    private TextView tvCommit;          // 提交

    private String HouseInfo;              // 房源信息
    private String Name;                   // 姓名
    private String leaseRoomerId;                   // 租客id
    /**
     * Stays null until a reason is picked; a null or empty value leaves reason_type out of the
     * request.
     */
    private String reasonForNumber = null;// 退租原因数字
    /**
     * Holds epoch seconds of the picked date, not milliseconds, and remains 0 until a date is
     * chosen.
     */
    private long time;                     // 选择时间
    /**
     * Parallel to reasonListForNumber: the label at an index here maps to the code at the same
     * index there.
     */
    private ArrayList<String> reasonList;         // 选择框数据
    private ArrayList<String> reasonListForNumber;         // 选择框数字
    private OptionsPickerView<String> pvOptions; // 单项水平选择器
    private TimePickerView pvTime;      // 时间选择器

    private String Remark = null; //退租说明

    @Override
    protected int loadLayout() {
        return R.layout.activity_apply_for_checkout;
    }

    @Override
    protected void findView() {
        etInput = $(R.id.et_feedback_input);
        tvTime = $(R.id.tvTime);
        tvReason = $(R.id.tvReason);
        llTime = $(R.id.llTime);
        llReason = $(R.id.llReason);
        tvName = $(R.id.tvName);
        tvHouseInfo = $(R.id.tvHouseInfo);
        tvCommit = $(R.id.tvCommit);

    }

    @Override
    protected void regListener() {
        setOnClick(llTime, llReason, tvCommit);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the intent must carry extras with these three
        // string keys.
        Name = intent.getExtras().getString("Name");
        HouseInfo = intent.getExtras().getString("HouseInfo");
        leaseRoomerId = intent.getExtras().getString("leaseRoomerId");
        tvName.setText("姓名：" + Name);
        tvHouseInfo.setText("房源信息：" + HouseInfo);

        /**
         * 初始化时间选择器
         */
        initTimePicker();
        /**
         * 初始化条件选择器
         */
        reasonList = new ArrayList<>();
        // Codes follow the label order, so the last label "其他" maps to "0" rather than "5". For
        // example, picking the third label 服务不满意 sends "3".
        reasonListForNumber = new ArrayList<>();
        reasonList.add("换城市了");
        reasonList.add("换工作了");
        reasonList.add("服务不满意");
        reasonList.add("换个房间");
        reasonList.add("其他");
        reasonListForNumber.add("1");
        reasonListForNumber.add("2");
        reasonListForNumber.add("3");
        reasonListForNumber.add("4");
        reasonListForNumber.add("0");
        initPicker("退房原因", reasonList, tvReason);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.llTime:
                pvTime.show();
                break;
            case R.id.llReason:
                pvOptions.show();
                break;
            case R.id.tvCommit:
                // The date label serves as the commit guard because only the picker callback sets
                // it, and that callback also sets time. The reason is optional.
                String mTime = tvTime.getText().toString();
                if (TextUtils.isEmpty(mTime)) {
                    showToast("请选择时间");
                    return;
                }
                Remark = etInput.getContentText();
                checkoutRequest(leaseRoomerId, time + "", reasonForNumber, Remark);
                break;
            default:
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set(year, month, day) keeps the current time of day. The range therefore starts
        // today at the current clock time and ends on the same day 100 years later.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        endDate.set(endDate.get(Calendar.YEAR) + 100, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Dividing by 1000 converts to seconds; for example, 86400000 ms becomes 86400.
                time = date.getTime() / 1000;
                tvTime.setText(AppUtils.formatOnlyDay(date.getTime()));
            }
        })
                .setTitleText("时间")
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))//选中时滚轮文本的颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))//取消按钮颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))//确定按钮文字颜色
                .setType(new boolean[]{true, true, true, false, false, false})//显示年月日
                .setRangDate(startDate, endDate)//设置可以选择的时间范围
                .setDate(startDate)//设置选中时间
                .build();
    }

    /**
     * 条件选择器
     */
    private void initPicker(String title, ArrayList<String> list, final TextView tvName) {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both the label list and the code list, so the two lists must
                // stay the same length.
                tvName.setText(list.get(options1));
                reasonForNumber = reasonListForNumber.get(options1);
            }
        })
                .setTitleText(title)
                .setSelectOptions(0)//默认选中项
                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))//标题颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))//选中时滚轮文本的颜色
                .build();
        // Supplies the single column of labels to the built picker.
        pvOptions.setPicker(list);
    }

    /**
     * 退租申请
     */
    private void checkoutRequest(String lease_roomer_id, String checkout_at, String reason_type, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("lease_roomer_id", lease_roomer_id);
        map.put("checkout_at", checkout_at);
        // Optional fields are added only when non-empty, so an unpicked reason or a blank remark
        // is left out rather than sent empty.
        if(!TextUtils.isEmpty(reason_type))
        {
            map.put("reason_type", reason_type);
        }
        if(!TextUtils.isEmpty(remark))
        {
            map.put("remark", remark);
        }
        // The map is sent under the "getCheckout" request name. Only the success path is handled
        // here: it shows the returned message, sets RESULT_OK and closes the screen.
        doRequestImpl("getCheckout", map, new ProgressSubscriber<DataClass>(this, true) {
            @Override
            public void onNext(DataClass dc) {
                showToast(dc.message);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
