/*
 * Shows one viewing appointment and lets the user revoke it while it is still pending. loadData
 * builds the Glide image options and a HouseSubscribePresenter, then requests the details. The
 * results come back through the HouseSubscribeView methods: getHouseId supplies the id from the
 * launching intent, houseSubscribeDetail fills every view, and houseSubscribeDelete handles a
 * finished revoke. A revoke goes from the confirm dialog to the presenter and then reloads the
 * details. Every close through finish reports RESULT_OK with the list position, and a RESULT_OK
 * from the opened house page closes this screen too.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeDetailBean;
import com.renlelin.rentalhouse.mine.presenter.HouseSubscribePresenter;
import com.renlelin.rentalhouse.mine.serverView.HouseSubscribeView;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.view.dialog.CustomDialog;

/**
 *
 * function:查看预约详情信息页面
 */
public class HouseSubscribeDetailActivity extends BaseActivity implements HouseSubscribeView{

    private ImageView ivBack,ivHouseImage;
    private TextView tvDelete,tvState,tvHouseName,tvHouseLocation,tvHouseMoney,tvCommitTime,tvPersonName,tvPersonPhone,tvPersonLookTime,tvMessage;
    private HouseSubscribePresenter presenter;
    /**
     * Built in loadData before the detail request is sent, so it exists by the time
     * houseSubscribeDetail loads the cover image.
     */
    private RequestOptions options;
    private CustomDialog dialog;
    /**
     * Stays null until a revoke succeeds; finish always returns it to the caller under "position".
     */
    private String position;
    /**
     * Holds 0 until houseSubscribeDetail has run; the house-card click sends this value to
     * HouseDetailActivity.
     */
    private int houseId;

    private TextView tvDescribe;
    private LinearLayout llHouseDetail;
    @Override
    protected int loadLayout() {
        return R.layout.activity_house_subscribe_detail;
    }

    @Override
    protected void findView() {
        ivBack = $(R.id.iv_title_menu_back);
        tvDelete = $(R.id.tv_house_subscribe_detail_delete);
        tvState = $(R.id.tv_house_subscribe_detail_state);
        ivHouseImage = $(R.id.iv_house_subscribe_detail_house_image);
        tvHouseName = $(R.id.tv_house_subscribe_detail_house_name);
        tvHouseLocation = $(R.id.tv_house_subscribe_detail_house_location);
        tvHouseMoney = $(R.id.tv_house_subscribe_detail_house_money);
        tvCommitTime = $(R.id.tv_house_subscribe_detail_commit_time);
        tvPersonName = $(R.id.tv_house_subscribe_detail_person_name);
        tvPersonPhone = $(R.id.tv_house_subscribe_detail_person_phone);
        tvPersonLookTime = $(R.id.tv_house_subscribe_detail_person_look_time);
        tvMessage = $(R.id.tv_house_subscribe_detail_message);


        tvDescribe = $(R.id.tvDescribe);
        llHouseDetail = $(R.id.llHouseDetail);
    }

    @Override
    protected void regListener() {
        setOnClick(tvDelete,ivBack,llHouseDetail);
    }

    @Override
    protected void loadData() {
        // The placeholder and the error image are the same default list image, so the slot shows
        // it both while loading and when the cover fails to load.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(HouseSubscribeDetailActivity.this, 10));
        presenter = new HouseSubscribePresenter(this,this);
        presenter.houseSubscribeDetailPresenter();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.tv_house_subscribe_detail_delete:
                showDialog();
                break;

            case R.id.iv_title_menu_back:
                finish();
                break;

            case R.id.llHouseDetail:

                // If the details have not arrived yet, houseId is still 0 and that is what the
                // house page receives.
                Intent intent=new Intent(HouseSubscribeDetailActivity.this,HouseDetailActivity.class);
                intent.putExtra("id",houseId);
                // Request code 12345 is the one onActivityResult checks to close this screen after
                // the house page succeeds.
                startActivityForResult(intent,12345);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getHouseId() {
        // The id is read from the launching intent on every call; if the "houseId" extra is
        // missing, it is 0.
        return getIntent().getIntExtra("houseId",0);
    }

    @Override
    public void houseSubscribeDetail(HouseSubscribeDetailBean.DataBean.InvitationBean dataBean) {
        Glide.with(this)
                .load(dataBean.getHouse().getCover_image_url()).apply(options).into(ivHouseImage);
        // Hidden first and shown again only for state 1. For example, a reload after a revoke that
        // returns state 2 leaves the revoke button hidden.
        tvDelete.setVisibility(View.GONE);
        Drawable drawable = null;
        houseId=dataBean.getHouse().getId();
        // States 2 and 4 use the same icon. Any other state leaves drawable null, so the state
        // label keeps whatever icon it had before.
        switch (dataBean.getState()){
            case 1:
                drawable =  ContextCompat.getDrawable(this,R.drawable.ic_wait_look_house);
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case 2:
                drawable =  ContextCompat.getDrawable(this,R.drawable.ic_revoke_house);
                break;
            case 3:
                drawable =  ContextCompat.getDrawable(this,R.drawable.ic_finish_house);
                break;
            case 4:
                drawable =  ContextCompat.getDrawable(this,R.drawable.ic_revoke_house);
                break;

        }
        if (drawable!=null){
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // from its minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tvState.setCompoundDrawables(drawable,null,null,null);
        }
        tvCommitTime.setText(AppUtils.getTimeFormat(dataBean.getCreated_at()));
        tvHouseName.setText(dataBean.getHouse().getSummary_info());
        tvPersonName.setText(dataBean.getBook_name());
        tvPersonPhone.setText(dataBean.getBook_phone());
        tvState.setText(dataBean.getState_text());
        tvHouseLocation.setText(dataBean.getHouse().getAddress());
        tvPersonLookTime.setText(AppUtils.getTimeFormat(dataBean.getLook_time()));
        tvMessage.setText(dataBean.getRemark());


        // A sale price string of exactly "0" shows the negotiable-price text and hides tvDescribe;
        // any other value, including null, goes to the else branch.
        if("0".equals(dataBean.getHouse().getSale_price())){
            tvHouseMoney.setText("价格面议");
            tvDescribe.setVisibility(View.GONE);
        }else{
            tvHouseMoney.setText(dataBean.getHouse().getSale_price());
            tvDescribe.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void houseSubscribeDelete() {
        showToast("撤销成功");
        // The position is captured only here, so only a successful revoke gives the caller a
        // non-null position.
        position = getIntent().getStringExtra("position");
        // Reloading the details updates the state text, the icon and the revoke button's
        // visibility for the revoked booking.
        presenter.houseSubscribeDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if loadData never ran.
        if (presenter!=null){
            presenter.unSubscribe();
        }
    }

    @Override
    public void finish() {
        // Every close that goes through finish sets RESULT_OK, whether or not anything changed.
        Intent backIntent = new Intent();
        backIntent.putExtra("position",position);
        setResult(RESULT_OK,backIntent);
        super.finish();
    }

    private void showDialog(){

        // Rebuilt on each tap, and stored in a field so the right button's listener can dismiss
        // it.
        dialog = new CustomDialog.Builder(this).setTitle("提示")
                .setMessage("是否确定撤销？")
                .setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the revoke request; the result arrives
                        // later in houseSubscribeDelete.
                        dialog.dismiss();
                        if (presenter != null) {
                            presenter.houseSubscribeRevokePresenter();
                        }
                    }
                }).create();
        // Back presses and taps outside cannot close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closing here goes through the overridden finish, so this screen's caller also gets
        // RESULT_OK.
        if (resultCode == RESULT_OK&&requestCode == 12345){
            finish();
        }
    }
}
