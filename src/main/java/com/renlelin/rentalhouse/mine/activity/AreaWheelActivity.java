/*
 * Bottom-sheet picker for a district and a street within the city stored under "local_city".
 * loadLayout makes the window full width, content height, anchored at the bottom and closed by an
 * outside touch. initAreaData sets up three single-select lists (the city, districts, streets) and
 * asks MainLoadServer for the area tree. getAreaList then fills districts for the matching city,
 * and choosing a district fills streets. Confirm returns the chosen names and ids plus the city,
 * while reset closes without setting a result.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.adapter.HouseAreaAdapter;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.bean.HouseAreaBean;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.utils.AreaUtil;
import com.renlelin.rentalhouse.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AreaWheelActivity extends BaseActivity implements AreaView {
    private LinearLayout llHouseArea;
    private RecyclerView rvAreaOne, rvAreaTwo, rvAreaThree;
    private HouseAreaAdapter houseAreaAdapterOne, houseAreaAdapterThree, houseAreaAdapterTwo;
    private FrameLayout mFrameLayout;
    private TextView tvAreaReset, tvAreaSure;
    private MainLoadServer mainLoadServer;
    private List<String> areaOneForName;
    private List<String> areaTwoForName;
    /**
     * Set only on confirm, from the first selection of each list; unselected values stay as
     * before, null on the first confirm.
     */
    private String districtName, districtId;
    private String streetName, streetId;
    private AreaBean areaBean;
    private List<String> areaOne, areaTwo;
    private String cityName;

    @Override
    protected int loadLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);
        return R.layout.activity_area_wheel;
    }

    @Override
    protected void findView() {
        mFrameLayout = $(R.id.fl_house_resource_choose);
        mFrameLayout.setTag(-1);
        llHouseArea = $(R.id.ll_house_all_area);
        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(this));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(this));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(this));
        tvAreaReset = $(R.id.tv_house_resource_area_reset);
        tvAreaSure = $(R.id.tv_house_resource_area_sure);
        tvAreaReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish without setResult, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        });
        tvAreaSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A district is required: with none selected, a toast is shown and the dialog
                // stays open. The street is optional.
                if (null != houseAreaAdapterOne) {
                    areaOneForName = houseAreaAdapterOne.getAreaSelectorsName();
                    areaOne = houseAreaAdapterOne.getAreaSelectors();
                    if (CommonUtils.isNotEmpty(areaOneForName)) {
                        // Lists are single-select, so only element 0 is used.
                        districtName = areaOneForName.get(0);
                        if (CommonUtils.isNotEmpty(areaOne))
                            districtId = areaOne.get(0);
                    } else {
                        showToast("请选择区");
                        return;
                    }
                }
                if (null != houseAreaAdapterTwo) {
                    areaTwoForName = houseAreaAdapterTwo.getAreaSelectorsName();
                    areaTwo = houseAreaAdapterTwo.getAreaSelectors();
                    if (CommonUtils.isNotEmpty(areaTwoForName))
                        streetName = areaTwoForName.get(0);
                    if (CommonUtils.isNotEmpty(areaTwo))
                        streetId = areaTwo.get(0);
                }
                Intent intent = new Intent();
                intent.putExtra("districtName", districtName);
                intent.putExtra("districtId", districtId);
                intent.putExtra("streetName", streetName);
                intent.putExtra("streetId", streetId);
                intent.putExtra("cityName", cityName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        initAreaData();
    }

    @Override
    protected void processClick(View view) {

    }

    private void initAreaData() {
        houseAreaAdapterOne = new HouseAreaAdapter(AreaWheelActivity.this);
        houseAreaAdapterOne.setSingle(true);
        rvAreaOne.setAdapter(houseAreaAdapterOne);
        houseAreaAdapterTwo = new HouseAreaAdapter(AreaWheelActivity.this);
        houseAreaAdapterTwo.setSingle(true);
        rvAreaTwo.setAdapter(houseAreaAdapterTwo);
        houseAreaAdapterThree = new HouseAreaAdapter(AreaWheelActivity.this);
        houseAreaAdapterThree.setSingle(true);
        rvAreaThree.setAdapter(houseAreaAdapterThree);
        cityName = (String) SPreferences.getData(AreaWheelActivity.this, "", "local_city");
        List<HouseAreaBean> cityList = new ArrayList<>();
        // The third list holds one entry built from the stored city name; tapping it makes the
        // district list visible.
        HouseAreaBean quyv = new HouseAreaBean(1000, "1000", cityName, true);
        cityList.add(quyv);
        houseAreaAdapterThree.addAll(cityList);
        houseAreaAdapterThree.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
            @Override
            public void getAreaItemMark(int i, HouseAreaBean areaBean) {
                rvAreaOne.setVisibility(View.VISIBLE);
            }
        });
        mainLoadServer = new MainLoadServer(this);
        mainLoadServer.areaServer(this);
    }

    @Override
    public void getAreaList(final List<AreaBean> areaBeans) {
        // observeOn the main thread so adapter updates run on the UI thread whatever thread
        // delivers the list.
        Observable.just(areaBeans).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AreaBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AreaBean> areaBeans) {
                String LocalCity = (String) SPreferences.getData(AreaWheelActivity.this, "", "local_city");
                for (int i = 0; i < areaBeans.size(); i++) {
                    // Drops the last character of each area name before comparing it with the
                    // stored city, so "Xyzc" matches "Xyz". The last matching entry wins.
                    String AreaName = areaBeans.get(i).getName().substring(0, areaBeans.get(i).getName().length() - 1);
                    if (AreaName.equals(LocalCity)) {
                        areaBean = areaBeans.get(i);
                    }
                }
                houseAreaAdapterOne.addAll(AreaUtil.getOneLevel(areaBean, new ArrayList<HouseAreaBean>()));
                houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int i, HouseAreaBean bean) {
                        // i is the tapped district position, used to index areaBean's children, so
                        // getOneLevel must keep the children's order.
                        AreaBean.ChildrenBeanX childrenBeanX = areaBean.getChildren().get(i);
                        List<HouseAreaBean> areaBeanList = AreaUtil.getTwoLevel(childrenBeanX, new ArrayList<HouseAreaBean>());
                        houseAreaAdapterTwo.addAll(areaBeanList);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainLoadServer != null) {
            // Cancels the pending area request so its callback cannot touch this destroyed
            // activity.
            mainLoadServer.unSubscribe();
        }
    }
}
