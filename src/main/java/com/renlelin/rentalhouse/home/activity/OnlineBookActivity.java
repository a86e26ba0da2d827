/*
 * A booking form for the house passed in the serializable "house" extra. loadData shows the
 * house's cover, name, address and price, then builds a sex picker and a date-time picker limited
 * to the next seven days. Each choice is written into its text view, and the chosen moment is also
 * kept in time as epoch milliseconds. Commit hands houseId and time to OnLineBookServer, while the
 * name, sex, phone and remark are exposed through the OnlineBookView getters. onlineSuccess
 * returns RESULT_OK and closes the screen.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;
import com.renlelin.rentalhouse.home.server.OnLineBookServer;
import com.renlelin.rentalhouse.home.serverView.OnlineBookView;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.view.pickerview.builder.OptionsPickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.builder.TimePickerBuilder;
import com.renlelin.rentalhouse.view.pickerview.listener.OnOptionsSelectListener;
import com.renlelin.rentalhouse.view.pickerview.listener.OnTimeSelectListener;
import com.renlelin.rentalhouse.view.pickerview.view.OptionsPickerView;
import com.renlelin.rentalhouse.view.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 在线预约
 */
public class OnlineBookActivity extends BaseActivity implements OnlineBookView {

    private ImageView ivImage;
    private TextView tvName, tvAddress, tvPrice, tvState, tvDescribe;
    private EditText etPersonName, etPersonPhone, etRemark;
    private TextView tvPersonSex, tvCommit, tvTime;

    private OnLineBookServer server;
    private RequestOptions options;
    private OptionsPickerView<String> pvOptions;
    private TimePickerView pvTime;

    private View llDatePicker;

    /**
     * Stays 0 when no house extra was passed, because initData returns before setting it.
     */
    int houseId;
    /**
     * Stays 0 until a time is picked, and is sent as is on commit.
     */
    private long time;

    @Override
    protected int loadLayout() {
        return R.layout.activity_online_book;
    }

    @Override
    protected void findView() {
        // The keyboard starts hidden, and the window resizes around it so fields near the bottom
        // stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        llDatePicker = $(R.id.ll_online_book_date_picker);

        ivImage = $(R.id.iv_online_book_image);
        tvName = $(R.id.tv_online_book_name);
        tvAddress = $(R.id.tv_online_book_address);
        tvPrice = $(R.id.tv_online_book_price);
        tvState = $(R.id.tv_online_book_state);
        tvDescribe = $(R.id.tvDescribe);
        etPersonName = $(R.id.et_online_book_person_name);
        tvPersonSex = $(R.id.tv_online_book_person_sex);
        etPersonPhone = $(R.id.et_online_book_person_phone);
        etRemark = $(R.id.tv_online_book_remark);
        tvCommit = $(R.id.tv_online_book_commit);
        tvTime = $(R.id.tv_online_book_time);
    }

    @Override
    protected void regListener() {
        // Only these three views are routed to processClick.
        setOnClick(llDatePicker, tvCommit, tvPersonSex);
    }

    @Override
    protected void loadData() {
        // Built before initData, which applies it to the cover image; GlideRoundTransform with 10
        // rounds the corners.
        options = new RequestOptions()//图片加载出来前，显示的图片
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(this, 10));//圆角

        initData();
        // Runs even when initData returned early for a missing house, so both pickers exist before
        // processClick can show them.
        initDataPicker();
    }

    private void initData() {
        // The server is created before the null check, so processClick and onDestroy have it even
        // when there is no house.
        server = new OnLineBookServer(this);
        HouseDetailBean.DataBean.HouseBean house = (HouseDetailBean.DataBean.HouseBean) getIntent().getSerializableExtra("house");
        if (house == null) {
            return;
        }
        houseId = house.getId();

        Glide.with(this)
                .load(house.getCover_image())
                .apply(options)
                .into(ivImage);
        tvName.setText(house.getName());
        tvAddress.setText(house.getAddress_area());

        // A price equal to the string "0" shows the negotiable-price label instead of a number and
        // hides the describe view.
        if ("0".equals(house.getPrice())) {
            tvPrice.setText("价格面议");
            tvDescribe.setVisibility(View.GONE);
        } else {
            tvPrice.setText(house.getPrice());
            tvDescribe.setVisibility(View.VISIBLE);
        }

    }

    private void initDataPicker() {
        initTimePicker();

        initSexPicker();
    }

    private void initSexPicker() {
        ArrayList<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into list, so 0 picks the first entry and 1 the second.
                tvPersonSex.setText(list.get(options1));
            }
        })

                .setTitleText("性别选择")
                .setSelectOptions(0)

                .setTitleColor(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .build();
        // The listener above reads from this same list instance to get the chosen label.
        pvOptions.setPicker(list);
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from now to the same hour and minute seven days later; Calendar.set rolls
        // a day past the end of the month into the next month, so day 28 + 7 in a 30-day month
        // becomes the 5th of the next month.
        endDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH) + 7, startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 保存所选时间的毫秒时间戳
                time = date.getTime();
                // The label uses AppUtils.dateFormatMinute, while the raw milliseconds stay in
                // time for submission.
                tvTime.setText(AppUtils.dateFormatMinute(date.getTime()));
            }
        })
                .setTitleText("时间")
                .setTextColorCenter(ContextCompat.getColor(this, R.color.main_text))
                .setCancelColor(ContextCompat.getColor(this, R.color.main_text))
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_text))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .build();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online_book_person_sex: {
                // The sex picker opens only when hideSoftKeyboard for the name field returns true,
                // whereas the date picker hides the keyboard unconditionally.
                if (hideSoftKeyboard(etPersonName)) {
                    pvOptions.show();
                }
                break;
            }
            case R.id.ll_online_book_date_picker: {
                CommonUtils.hideSoftKeyboard(this);
                pvTime.show();
                break;
            }
            case R.id.tv_online_book_commit: {
                // Sends houseId and time; the form's text values are reached through the getters
                // below.
                server.onlineBookServer(houseId, time, this);
                break;
            }
        }
    }

    @Override
    public String personName() {
        // All four getters trim, so input made only of whitespace yields an empty string.
        return etPersonName.getText().toString().trim();
    }

    @Override
    public String personSex() {
        return tvPersonSex.getText().toString().trim();
    }

    @Override
    public String personPhone() {
        return etPersonPhone.getText().toString().trim();
    }

    @Override
    public String personRemark() {
        return etRemark.getText().toString().trim();
    }

    @Override
    public void onlineSuccess() {
        // RESULT_OK with an empty Intent tells the caller that a booking went through.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // server is assigned in initData whenever loadData has run, so it is set by the time this
        // is reached.
        server.unSubscribe();
    }
}
