/*
 * Shows one reservation's details. loadData takes the reservation id from the launching intent and
 * sends it as the single parameter of the getReservationsDetail request; the subscriber's onNext
 * hands the parsed model to fillView, which copies each reservation field into its text view. The
 * refusal row appears only when a refusal reason is present, and no click handling is registered.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.AppointmentDetailDataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class AppointDetailActivity extends BaseActivity{

    private TextView tvAppointmentThings,
            tvArea,
            tvCommunity,
            tvUnit,
            tvMobile,
            tvAppointTime,
            tvRefuse;
    private LinearLayout llRefuse;
    private View vwRefuse;
    /**
     * Reservation id read from the intent extras; it is the only request parameter.
     */
    private String id;
    private TextView tv_entrust_name;
    private TextView tv_entrust_phone;
    private TextView tv_entrust_cardID;
    private TextView tv_appointmen_status;


    @Override
    protected int loadLayout() {
        return R.layout.activity_appoint_detail;
    }

    @Override
    protected void findView() {

        tvAppointmentThings = $(R.id.tvAppointmentThings);
        tvArea = $(R.id.tvArea);
        tvCommunity = $(R.id.tvCommunity);
        tvUnit = $(R.id.tvUnit);
        tvMobile = $(R.id.tvMobile);
        tvAppointTime = $(R.id.tvAppointTime);
        llRefuse = $(R.id.llRefuse);
        tvRefuse = $(R.id.tvRefuse);
        vwRefuse = $(R.id.vwRefuse);
        tv_entrust_name = $(R.id.tv_entrust_name);
        tv_entrust_phone = $(R.id.tv_entrust_phone);
        tv_entrust_cardID = $(R.id.tv_entrust_cardID);
        tv_appointmen_status = $(R.id.tv_appointmen_status);

    }

    @Override
    protected void regListener() {

    }

    /**
     * The launching intent must carry extras with an "id" string, because getExtras returns null
     * when there are no extras and the next line reads from the result.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        id = extras.getString("id");
        getReservations(id);
    }

    @Override
    protected void processClick(View v) {
    }


    private void getReservations(String id) {
        List<String> params = new ArrayList<>();
        params.add(id);
        // Only onNext is overridden, so only a successful parsed response reaches fillView; other
        // outcomes are left to ProgressSubscriber's own handling.
        doRequestImpl("getReservationsDetail", params, new ProgressSubscriber<AppointmentDetailDataClass>(this, true) {

            @Override
            public void onNext(AppointmentDetailDataClass dc) {
                fillView(dc);
            }
        });
    }

    /**
     * Requires dc.data.reservation to be present; each field is a plain string set directly, and a
     * null field shows as empty text.
     */
    private void fillView(AppointmentDetailDataClass dc) {
        tvAppointmentThings.setText(dc.data.reservation.type_text);
        tvArea.setText(dc.data.reservation.full_address);
        tvCommunity.setText(dc.data.reservation.community_name);
        tvUnit.setText(dc.data.reservation.house_info);
        tvMobile.setText(dc.data.reservation.cellphone);
        tvAppointTime.setText(dc.data.reservation.appointment_time);
        // TextUtils.isEmpty treats null and "" alike, so both hide the refusal row and its
        // divider; GONE also removes their space from the layout.
        if (!TextUtils.isEmpty(dc.data.reservation.refuse_reason)) {
            llRefuse.setVisibility(View.VISIBLE);
            vwRefuse.setVisibility(View.VISIBLE);
            tvRefuse.setText(dc.data.reservation.refuse_reason);
        } else {
            llRefuse.setVisibility(View.GONE);
            vwRefuse.setVisibility(View.GONE);
        }
        tv_entrust_name.setText(dc.data.reservation.client_name);
        tv_entrust_phone.setText(dc.data.reservation.client_cellphone);
        tv_entrust_cardID.setText(dc.data.reservation.client_id_number);
        tv_appointmen_status.setText(dc.data.reservation.state_text);
    }
}
