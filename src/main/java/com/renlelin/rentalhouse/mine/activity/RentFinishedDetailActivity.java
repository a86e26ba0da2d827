/*
 * Shows one lease's details, fetched by the "id" intent extra, and lets the user open the bill
 * list, view the contract, sign the lease or start a checkout. loadData reads the id, and every
 * onResume calls getRentRequest, whose response goes to fillView. fillView fills the views and
 * stores status, contract URL, check flag, lease id, name and house info in fields. processClick
 * and showDialog act only on those stored values, so they follow the latest response. Confirming a
 * sign posts "getConfirm" and reloads the lease; confirming a checkout opens
 * ApplyForCheckoutActivity, and an OK result from it closes this screen.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.dataclass.RentDataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentFinishedDetailActivity extends BaseActivity {

	private TextView tvAccount;
	private TextView tvApplyForCheckout;
	private TextView tvSignStatus;
	private TextView tvHouseResourceName;
	private TextView tvHouseResourceSetting;
	private TextView tvDate;
	private TextView tvWay;
	private TextView tvTheRent;
	private TextView tvTheDeposit;
	private TextView tvNextDay;
	private TextView tvName;
	private TextView tvSex;
	private TextView tvHouseResourcePrice;
	private TextView tvNumber;
	private LinearLayout llContract;
	/**
	 * Lease id from the intent, 0 when the extra is absent; it is also used to reload the details
	 * after a sign confirmation.
	 */
	private int id;
	private CustomDialog dialog;
	/**
	 * Status, contract URL and check flag are copied from the last detail response and decide what
	 * the action button does.
	 */
	private String lease_roomer_status;
	private String url;
	private String checked_status;
	/**
	 * leaseId, Name, HouseInfo and leaseRoomerId are also copied from the last response;
	 * showDialog passes them on when the user confirms.
	 */
	private String leaseId;
	private String Name;
	private String HouseInfo;
	private String leaseRoomerId;



	@Override
	protected int loadLayout() {
		return R.layout.activity_rent_finished_detail;
	}

	@Override
	protected void findView() {
		tvAccount = $(R.id.tvAccount);
		tvApplyForCheckout = $(R.id.tvApplyForCheckout);
		tvSignStatus = $(R.id.tvSignStatus);
		tvHouseResourceName = $(R.id.tv_house_resource_name);
		tvHouseResourceSetting = $(R.id.tv_house_resource_setting);
		tvDate = $(R.id.tvDate);
		tvWay = $(R.id.tvWay);
		tvTheRent = $(R.id.tvTheRent);
		tvTheDeposit = $(R.id.tvTheDeposit);
		tvNextDay = $(R.id.tvNextDay);
		tvName = $(R.id.tvName);
		tvSex = $(R.id.tvSex);
		tvHouseResourcePrice = $(R.id.tv_house_resource_price);
		tvNumber = $(R.id.tvNumber);
		llContract = $(R.id.llContract);
	}

	@Override
	protected void regListener() {
		setOnClick(tvAccount, tvApplyForCheckout,llContract);
	}

	@Override
	protected void loadData() {
		id= getIntent().getIntExtra("id",0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in loadData refreshes the details each time the screen
		// returns to the foreground, for example after the checkout screen closes without an OK
		// result.
		getRentRequest(id);
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
			case R.id.tvAccount:
				Intent intentForAccount = new Intent(this,MyBillActivity.class);
				startActivity(intentForAccount);
				break;
			case R.id.tvApplyForCheckout:
				// Status "0" gets the sign prompt, and status "1" gets the checkout prompt only
				// when checked_status is "true". Any other combination, or null before the first
				// response arrives, shows no dialog because equals on null is false.
				if ("0".equals(lease_roomer_status)){
					showDialog("0","确认要签约么？");
				}
				if ("1".equals(lease_roomer_status)) {
					if ("true".equals(checked_status)) {
						showDialog("1","确认要退房吗？");
					}
				}
				break;
			case R.id.llContract:
				Intent intentForContract = new Intent(this,MyWebViewActivity.class);
				intentForContract.putExtra("title","合同详情");
				// Passes the contract URL stored by the last fillView; it is null until a response
				// has arrived.
				intentForContract.putExtra("url",url);
				startActivity(intentForContract);
				break;
		}
	}




	private void getRentRequest(int id) {
		List<String> params = new ArrayList<>();
		// The id goes to the server as a decimal string, so 42 becomes "42".
		params.add(id + "");
		doRequestImpl("getLeaseDetail", params, new ProgressSubscriber<RentDataClass>(RentFinishedDetailActivity.this,true) {
			@Override
			public void onNext(RentDataClass dc) {
				fillView(dc);
			}
		});
	}

	private void fillView(RentDataClass dc) {
		tvSignStatus.setText(dc.data.lease.status_name);
		// The house name and building info are joined with no separator; HouseInfo below stores
		// the same text for the checkout screen.
		tvHouseResourceName.setText(dc.data.lease.house.name + dc.data.lease.house.building_info);
		tvHouseResourceSetting.setText(dc.data.lease.house.type_num);
		tvDate.setText(dc.data.lease.start_to_end);
		tvWay.setText(dc.data.lease.month_deposit_name + " " + dc.data.lease.month_rent_name);
		tvTheRent.setText(dc.data.lease.sale_price_figure + "元／月");
		tvTheDeposit.setText(dc.data.lease.deposit_amount_figure + "元");
		tvNextDay.setText(dc.data.lease.next_pay_day);
		tvName.setText(dc.data.lease.member_info.name);
		Name=dc.data.lease.member_info.name;
		HouseInfo= dc.data.lease.house.name + dc.data.lease.house.building_info;
		leaseRoomerId=dc.data.lease.lease_roomer_id;
		// Sex codes "1", "2" and "3" each map to a label. Any other code leaves tvSex with
		// whatever text it already had.
		if ("1".equals(dc.data.lease.member_info.sex)){
			tvSex.setText("女");
		}
		if ("2".equals(dc.data.lease.member_info.sex)){
			tvSex.setText("男");
		}
		if ("3".equals(dc.data.lease.member_info.sex)){
			tvSex.setText("保密");
		}
		tvHouseResourcePrice.setText(dc.data.lease.sale_price_figure);
		tvNumber.setText(dc.data.lease.number);
		lease_roomer_status = dc.data.lease.lease_roomer_status;
		url = dc.data.lease.contract_url;
		checked_status = dc.data.lease.checked_status;
		leaseId = dc.data.lease.id;
		// Only states "0" and "1" change the buttons and icon; any other status leaves them as the
		// layout or an earlier response set them.
		if ("0".equals(lease_roomer_status)) {
			tvApplyForCheckout.setVisibility(View.VISIBLE);
			tvApplyForCheckout.setText("确认签约");
			tvAccount.setVisibility(View.GONE);
			Drawable drawable= getResources().getDrawable(R.drawable.ic_wait_rent);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so a 60×60 pixel
			// box is set first.
			drawable.setBounds(0, 0, 60, 60);
			tvSignStatus.setCompoundDrawables(drawable,null,null,null);
		}
		if ("1".equals(lease_roomer_status)) {
			tvAccount.setVisibility(View.VISIBLE);
			if ("true".equals(checked_status)) {
				tvApplyForCheckout.setVisibility(View.VISIBLE);
				tvApplyForCheckout.setText("申请退房");
			}else{
				tvApplyForCheckout.setVisibility(View.GONE);
			}
			Drawable drawable= getResources().getDrawable(R.drawable.ic_rent_success);
			drawable.setBounds(0, 0, 60, 60);
			tvSignStatus.setCompoundDrawables(drawable,null,null,null);
		}
	}

	/**
	 * The id argument is only sent as "lease_id"; the reload on success uses the intent id field,
	 * not this argument.
	 */
	private void confirmRentRequest(int id) {
		Map<String, Object> params = new HashMap<>();
		params.put("lease_id", id);
		doRequestImpl("getConfirm", params, new ProgressSubscriber<DataClass>(RentFinishedDetailActivity.this,true) {
			@Override
			public void onNext(DataClass dc) {
				// Reloading makes fillView run again, so after a successful sign the button and
				// icon switch to the new status.
				getRentRequest(RentFinishedDetailActivity.this.id);
			}
		});
	}

	private void showDialog(final String type, String message){
		dialog = new CustomDialog.Builder(RentFinishedDetailActivity.this)
				.setTitle("提示")
				.setMessage(message)
				.setLeftBtn("取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				})
				.setRightBtn("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if ("0".equals(type)){
							// Integer.parseInt throws NumberFormatException if leaseId is null or
							// not numeric.
							confirmRentRequest(Integer.parseInt(leaseId));
						}
						if ("1".equals(type)){
							Intent applyForCheckIntent=new Intent(RentFinishedDetailActivity.this, ApplyForCheckoutActivity.class);
							applyForCheckIntent.putExtra("Name",Name);
							applyForCheckIntent.putExtra("HouseInfo",HouseInfo);
							applyForCheckIntent.putExtra("leaseRoomerId",leaseRoomerId);
							// Request code 11 is the one onActivityResult checks before closing
							// this screen.
							startActivityForResult(applyForCheckIntent,11);
						}

					}
				})
				.create();
		// The dialog cannot be closed by back or by an outside tap.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the checkout screen closes this activity; any other result leaves
		// it open, and onResume reloads the details.
		if (requestCode==11&&resultCode==RESULT_OK){
			finish();
		}
	}

}
