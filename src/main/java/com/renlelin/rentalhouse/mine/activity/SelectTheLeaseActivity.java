/*
 * Lists the user's leases in a pull-to-refresh list, lets the user pick one, and forwards that
 * lease to either an appointment screen or a repair request screen. loadData reads the caller's
 * extras and connects the list helper, its data source and the adapter, both created with this
 * activity as callback. The picked lease arrives through homeData and is kept in fields, which the
 * confirm click then reads. When the next screen returns success, this activity hands currentItem
 * back to its own caller and closes.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.server.HouseDetailPresenter;
import com.renlelin.rentalhouse.home.serverView.HouseFavoriteView;
import com.renlelin.rentalhouse.mine.adapter.SelectTheLeaseAdapter;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.dataSource.SelectTheLeaseDataSource;
import com.renlelin.rentalhouse.mine.serverView.SelectTheLeaseDataView;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextMoreHelper;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import java.util.List;

public class SelectTheLeaseActivity extends BaseActivity implements HouseFavoriteView,SelectTheLeaseDataView {
    private ToggleButton tbEdit;
    private CusPtrClassicFrameLayout ptrLayout;
    private SelectTheLeaseAdapter adapter;
    private ImageView ivBack;
    private LoadTextViewHelper viewHelper;
    private TextView tvConfirm;
    /**
     * Taken from the launching intent and passed back unchanged, both to the repair screen and in
     * the result set by onActivityResult.
     */
    private String currentItem;
    /**
     * Any non-empty value sends confirm to the appointment screen; null or empty sends it to the
     * repair screen.
     */
    private String sign;
    private String leaseId;//租约id
    private String leaseNumber;//租约编号
    private String summaryInfo;//地址信息
    private String communityName;//公寓名称
    private String buildingInfo;//楼栋单元房号
    private String areaAddress;//区域和地址
    private HouseDetailPresenter presenter;
    private String Name;
    private String Cellphone;

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_the_lease;
    }

    /**
     * 查找界面控件
     */
    @Override
    protected void findView() {
        tbEdit = $(R.id.tb_favorite_edit);
        ptrLayout = $(R.id.ptr_favorite);
        RecyclerView rv_favorite = $(R.id.rv_favorite);
        rv_favorite.setLayoutManager(new LinearLayoutManager(this));
        ivBack = $(R.id.iv_favorite_back);
        tvConfirm = $(R.id.tvConfirm);
    }

    /**
     * 注册监听
     */
    @Override
    protected void regListener() {
        setOnClick(tbEdit, ivBack,tvConfirm);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        currentItem = intent.getStringExtra("currentItem");
        sign = intent.getStringExtra("sign");
        viewHelper = new LoadTextViewHelper("暂无租约");
        // The helper joins the refresh layout, the empty-state view showing 暂无租约 and the load-more
        // footer; the data source and adapter are set before refresh so the first load has a
        // source for its rows and a place to put them.
        mvcHelper = new MVCUltraHelper<>(ptrLayout, viewHelper, new LoadTextMoreHelper());
        mvcHelper.setDataSource(new SelectTheLeaseDataSource(this));
        adapter = new SelectTheLeaseAdapter(this, this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    private void initDeleteServer() {
        presenter = new HouseDetailPresenter(this, this);
    }

    /**
     * 处理界面点击事件
     *
     * @param v
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_favorite_back:
                finish();
                break;

            case R.id.tb_favorite_edit:
                // With no rows there is nothing to edit, so the toggle is set back to unchecked
                // instead of entering edit mode.
                if (adapter.hasData()) {
                    adapter.editFavorite(tbEdit.isChecked());
                } else {
                    tbEdit.setChecked(false);
                }
                break;
            case R.id.tvConfirm:
                // Only leaseId gates this step, since homeData sets it together with the other
                // lease fields.
                if (TextUtils.isEmpty(leaseId)) {//租约id不存在
                    showToast("请选择租约信息");
                    return;
                }
                // A non-empty sign sends the lease to HouseAppointmentActivity with its full
                // address, community and building; otherwise the repair screen gets the short
                // address, the tenant's name and currentItem. Both use request code 106, which
                // onActivityResult matches.
                if (!TextUtils.isEmpty(sign)) {
                    Intent intentForTheLease = new Intent(this,HouseAppointmentActivity.class);
                    intentForTheLease.putExtra("leaseId", leaseId);
                    intentForTheLease.putExtra("leaseNumber", leaseNumber);
                    intentForTheLease.putExtra("areaAddress", areaAddress);
                    intentForTheLease.putExtra("communityName", communityName);
                    intentForTheLease.putExtra("buildingInfo", buildingInfo);
                    intentForTheLease.putExtra("userCellPhone", Cellphone);
                    startActivityForResult(intentForTheLease, 106);
                } else {
                    Intent intent = new Intent(this, ApplyForTheRepairActivity.class);
                    intent.putExtra("currentItem", currentItem);
                    intent.putExtra("leaseId", leaseId);
                    intent.putExtra("leaseNumber", leaseNumber);
                    intent.putExtra("summaryInfo", summaryInfo);
                    intent.putExtra("Name", Name);
                    intent.putExtra("Cellphone", Cellphone);
                    startActivityForResult(intent, 106);
                }
                break;
        }
    }

    @Override
    public List<Integer> houseId() {
        // Returns whatever id list the adapter reports; nothing is cached in this activity.
        return adapter.getHouseId();
    }

    @Override
    public void favoriteSuccess() {

    }

    @Override
    public void deleteFavorite() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from a screen started with 106 closes this one; a cancel leaves
        // the list open for another pick.
        if (resultCode == RESULT_OK && requestCode == 106) {
            Intent intent = new Intent();
            intent.putExtra("currentItem", currentItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void homeData(SelectTheLeaseBean.DataBean.leaseInfo leaseInfo) {
        // Receives the chosen lease. An empty one clears only leaseId, which makes confirm refuse;
        // the other fields keep their last values but are not sent while leaseId is empty.
        if (CommonUtils.isNotEmpty(leaseInfo)) {//租约信息存在
            leaseId = leaseInfo.getLease_id();
            leaseNumber = leaseInfo.getNumber();
            summaryInfo = leaseInfo.getAddress();//地址信息
            Name = leaseInfo.getUser_name();//姓名
            Cellphone = leaseInfo.getUser_cellphone();//电话
            areaAddress = leaseInfo.getFull_address();
            communityName = leaseInfo.getCommunity_name();
            buildingInfo = leaseInfo.getBuilding_info();
        } else {//租约信息不存在
            leaseId = "";
        }
    }
}
