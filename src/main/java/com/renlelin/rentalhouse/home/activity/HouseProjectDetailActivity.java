/*
 * Shows one housing project's details: a photo banner, a description, a map marker and a list of
 * property facts. findView reads the coordinates from the launching intent, builds the map and
 * wires the clicks. loadData then asks ProjectServer for the details, which arrive through the
 * ProjectDetailView callback getProjectDetail. The fields latitude, longitude and center are set
 * before any data arrives, while projectName, projectId and bean stay null or 0 until that
 * callback runs. Every click handler reads these shared fields when it fires. The MapView and the
 * banner follow the activity lifecycle through the overridden onResume, onPause,
 * onSaveInstanceState and onDestroy.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.InfoWinAdapter;
import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;
import com.renlelin.rentalhouse.home.server.ProjectServer;
import com.renlelin.rentalhouse.home.serverView.ProjectDetailView;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.utils.ExpandTextUtil;
import com.renlelin.rentalhouse.utils.NetworkImageHolderView;
import com.renlelin.rentalhouse.view.ChooseItemView;
import com.renlelin.rentalhouse.view.CusConvenientBanner;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ProjectDetailView lets ProjectServer, which is built with this activity as its
 * view, read the project id through getProjectId and deliver results through getProjectDetail.
 */
public class HouseProjectDetailActivity extends BaseActivity implements ProjectDetailView {

    private CusConvenientBanner banner;
    private TextView tvName;
    private TitleBar tbHouseDetail;
    private RelativeLayout rlAllHouse;
    private TextView tvDescribe;

    private ChooseItemView civDeveloper;
    private ChooseItemView civCompany;
    private ChooseItemView civArchitectureType;
    private ChooseItemView civTotalPerson;
    private ChooseItemView civPropertyRightType;
    private ChooseItemView civPropertyRightYear;
    private ChooseItemView civPropertyFee;
    private ChooseItemView civVolumetricRate; // 容积率
    private ChooseItemView civArchitectureYears; //建筑年代
    private ChooseItemView civGreenRate; //绿化率
    private ChooseItemView civEmail; //邮编
    private ChooseItemView civParkSpace; //停车位
    private ChooseItemView civFirstCheck;
    private ChooseItemView civUnit; //户型
    private ChooseItemView civBuilding;  //几梯配几户
    private ChooseItemView civTakeOverTime;  // 交接时间
    private ChooseItemView civBuildingArea;
    private TextView tvAddress;

    private ProjectServer server;
    private AMap aMap;
    private MapView mapView;// 展示地图的控件
    /**
     * Filled from the intent extras in findView; when an extra is missing, the default passed is
     * the field's own value, which is still 0.0 at that point.
     */
    private double latitude;
    private double longitude;
    /**
     * Holds the raw intent coordinates; getProjectDetail converts it from Baidu coordinates before
     * placing the marker and camera, while both map-screen intents send the unconverted latitude
     * and longitude.
     */
    private LatLng center;//中心点
    private String projectName;
    /**
     * Taken from the response in getProjectDetail, not from the intent, so it stays 0 until data
     * has loaded.
     */
    private  int projectId;
    /**
     * Stays null until getProjectDetail runs; the share button checks it to know whether data has
     * arrived.
     */
    private HouseProjectDetailBean.DataBean.CommunityBean bean;
    private InfoWinAdapter adapter;
    private LinearLayout llHouseOtherMore;
    private CheckBox cbShowMore;
    private Marker marker;
    private MarkerOptions markerOption;


    @Override
    protected int loadLayout() {
        return R.layout.activity_house_project_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in findView, so this line relies on super.onCreate having
        // already run findView; otherwise mapView is still null here. MapView needs the saved
        // bundle to restore its drawing state.
        mapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
    }

    @Override
    protected void findView() {
        Intent intent = getIntent();
        // Passing the field as its own default means a missing extra yields 0.0.
        latitude = intent.getDoubleExtra("latitude", latitude);
        longitude = intent.getDoubleExtra("longitude", longitude);

        mapView = findViewById(R.id.map);
        // The map object is fetched only once per activity instance, so the logo margin is applied
        // a single time.
        if (aMap == null) {
            aMap = mapView.getMap();
            //将地图上的高德地图logo向下移动
            aMap.getUiSettings().setLogoBottomMargin(-50);
        }

        banner = $(R.id.banner_project_detail);
        tvName = $(R.id.tv_project_name);
        tbHouseDetail = $(R.id.tb_house_detail);
        rlAllHouse = $(R.id.rlAllHouse);
        tvDescribe = $(R.id.tv_house_project_describe);

        civDeveloper = $(R.id.civ_project_developers);
        civCompany = $(R.id.civ_project_company);
        civArchitectureType = $(R.id.civ_project_architecture_type);
        civTotalPerson = $(R.id.civ_project_total_person);
        civPropertyRightType = $(R.id.civ_project_property_right_type);
        civPropertyRightYear = $(R.id.civ_project_property_right_years);
        civPropertyFee = $(R.id.civ_project_property_fee);
        civVolumetricRate = $(R.id.civ_project_volumetric_rate);
        civArchitectureYears = $(R.id.civ_project_architecture_years);
        civGreenRate = $(R.id.civ_project_greening_rate);
        civEmail = $(R.id.civ_project_email);
        civParkSpace = $(R.id.civ_project_parking_space);
        civFirstCheck = $(R.id.civ_project_first_check);
        civUnit = $(R.id.civ_project_unit);
        civBuilding = $(R.id.civ_project_building);
        civTakeOverTime = $(R.id.civ_project_takeover_time);
        civBuildingArea = $(R.id.civ_project_building_area);
        tvAddress = $(R.id.tv_house_detail_address);
        llHouseOtherMore = $(R.id.ll_house_project_other_more);
        cbShowMore = $(R.id.cb_house_project_show_more);

        // This must run after the extras are read, or center would be built from 0.0, 0.0.
        center = new LatLng(latitude,longitude);

        // Starts from an empty map before getProjectDetail adds the project's marker.
        aMap.clear();

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 跳转到具体位置
                Intent intent = new Intent(HouseProjectDetailActivity.this, GeographicalLocationActivity.class);
                // If the map is tapped before data arrives, projectName is still null and is sent
                // as a null extra.
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("projectName",projectName);
                startActivity(intent);
            }
        });


        tbHouseDetail.setRightImageView(R.drawable.ic_share);
        tbHouseDetail.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until getProjectDetail has set bean, there is nothing to share, so a wait toast
                // is shown instead.
                if (bean == null){
                    showToast("请稍后...");
                    return;
                }
                // 跳转到分享页面
                Intent intent = new Intent(HouseProjectDetailActivity.this, ShareShowActivity.class);
                intent.putExtra("sign","XMXQ");
                // Putting the bean as an extra requires CommunityBean to be Serializable or
                // Parcelable.
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {   // 查看在地图上的位置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseProjectDetailActivity.this, GeographicalLocationActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("projectName",projectName);
                startActivity(intent);
            }
        });

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(LatLng latLng) {
        //位置点设置默认图片
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                .position(latLng).title(projectName)  // 主标题
                .snippet(null)  // 副标题
                .draggable(true);
        // The marker's info window is drawn by the InfoWinAdapter that getProjectDetail installs
        // just before calling this method.
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }


    /**
     * 坐标转换。
     * @param sourceLatLng 需要转换的点
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coord) {
        // A new converter is built on every call. from() names the source coordinate system, and
        // convert() returns the point in the system AMap draws in.
        CoordinateConverter converter  = new CoordinateConverter(this);
// 待转换坐标类型
        converter.from(coord);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
// 执行转换操作
        return converter.convert();
    }

    /**
     * moveCamera jumps straight to the target with no animation.
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    protected void regListener() {

        cbShowMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // The extra property rows start in whatever visibility the layout gives them and
                // follow the checkbox state afterwards.
                if (isChecked){
                    llHouseOtherMore.setVisibility(View.VISIBLE);
                }else {
                    llHouseOtherMore.setVisibility(View.GONE);
                }
            }
        });

        rlAllHouse.setOnClickListener(new View.OnClickListener() {  // 查看所有房源
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(HouseProjectDetailActivity.this,HouseAllActivity.class);
                // The id is sent as a String; before data loads it is "0".
                intent.putExtra("community_id",String.valueOf(projectId));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {
        // 获取数据  详情页面
        server = new ProjectServer(this,this);
        // The response comes back asynchronously through getProjectDetail; no other code in this
        // activity fills the banner or detail rows.
        server.getProjectDetailServer();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public int getProjectId() {
        // Falls back to 0 when the launching intent has no projectId extra.
        return getIntent().getIntExtra("projectId",0);
    }


    @Override
    public void getProjectDetail(HouseProjectDetailBean.DataBean dataBean) {

        // bean and community refer to the same object from the same getter; bean keeps it for the
        // share button.
        bean = dataBean.getCommunity();

        final HouseProjectDetailBean.DataBean.CommunityBean community = dataBean.getCommunity();

        // These two lists are filled in parallel, so index i holds the same picture in both: image
        // feeds the banner and orgImage feeds the full-size viewer. For example, tapping banner
        // page 2 opens orgImage.get(2).
        final ArrayList<String> image = new ArrayList<>();
        final ArrayList<String> orgImage = new ArrayList<>();

        List<HouseProjectDetailBean.DataBean.CommunityBean.PicturesBean> pictures = community.getPictures();
        // An empty pictures list leaves both lists empty, and the banner is given no pages.
        for (HouseProjectDetailBean.DataBean.CommunityBean.PicturesBean picture : pictures) {
            image.add(picture.getSrc());
            orgImage.add(picture.getOrg_src());
        }

        // 加载图片
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, image)
        .setPageIndicator(new int[]{R.drawable.ic_page_indicator_false, R.drawable.ic_page_indicator});

        // 设置监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position from the banner indexes orgImage, which relies on both lists having
                // the same order and length.
                PicShowDialog picShowDialog = new PicShowDialog(HouseProjectDetailActivity.this, orgImage, position);
                picShowDialog.show();

            }
        });

        tvName.setText(community.getName()); // 楼盘名称
        projectName = community.getName();
        projectId = community.getId();  // 获取id

        // The adapter must be set before addMarkersToMap, because that method calls showInfoWindow
        // right away.
        adapter = new InfoWinAdapter();
        aMap.setInfoWindowAdapter(adapter);

        tvAddress.setText(community.getAddress());

        // 添加marker经过点的坐标
        LatLng latLng = convert(center, CoordinateConverter.CoordType.BAIDU);
        addMarkersToMap(latLng);

        // The arguments are target, zoom 15, tilt 30 degrees and bearing 0, so the camera centers
        // on the marker.
        CameraPosition cameraPosition = new CameraPosition(convert(center, CoordinateConverter.CoordType.BAIDU), 15, 30, 0);
        changeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        ExpandTextUtil expandTextUtil = ExpandTextUtil.getInstance(this);
        expandTextUtil.formatText(tvDescribe,community.getDescription(),100); // 楼盘描述

        HouseProjectDetailBean.DataBean.CommunityBean.SupportingBean supporting = community.getSupporting();
        // This text is passed with every property value below as the fallback for that row.
        String placeholder = "暂无数据";

        civDeveloper.setItemChooseText(supporting.getDevelopers(),placeholder); //开发商
        civCompany.setItemChooseText(supporting.getProperty_company(),placeholder); // 物业公司
        civArchitectureType.setItemChooseText(supporting.getArchitecture_type(),placeholder);// 建筑类型
        civTotalPerson.setItemChooseText(supporting.getFamilie_number(),placeholder);//总户数
        civPropertyRightType.setItemChooseText(supporting.getProperty_right_type(),placeholder);//产权类型
        civPropertyRightYear.setItemChooseText(supporting.getProperty_right_years(),placeholder);//产权年限
        civBuildingArea.setItemChooseText(supporting.getAcreage(),placeholder);//建筑面积
        civArchitectureYears.setItemChooseText(supporting.getArchitecture_years(),placeholder);//建筑年代
        civGreenRate.setItemChooseText(supporting.getGreening_rate(),placeholder); //绿化率
        civEmail.setItemChooseText(supporting.getZip_code(),placeholder);//邮编
        civParkSpace.setItemChooseText(supporting.getParking_space(),placeholder);//停车位
        civUnit.setItemChooseText(supporting.getUnit(),placeholder);//户型
        civBuilding.setItemChooseText(supporting.getPeijian(),placeholder);//几梯配几户
        civTakeOverTime.setItemChooseText(supporting.getTakeover_time(),placeholder);//交付时间

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner auto-scrolls every 2000 milliseconds only while the activity is in the
        // foreground; onPause stops it.
        banner.startTurning(2000);
        // MapView must receive the activity lifecycle calls to resume and pause its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopTurning();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves the map state into the bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the map's resources along with the activity.
        mapView.onDestroy();
    }
}
