/*
 * Shows one rental house's details: a picture banner, price and room facts, facility grids and a
 * map marker, plus actions to share, favorite, call, book, sign online and open the location. Each
 * onResume builds a new HouseDetailPresenter and asks it for the house; the presenter answers
 * through houseDetailContent, which stores the bean and fills every view. Click handlers read the
 * shared fields that this callback sets (bean, houseId, phoneNum, latitude, longitude,
 * projectName). Until the data arrives, the share, booking and sign-up actions only show a wait
 * toast. The MapView is driven by hand from each lifecycle method.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.renlelin.rentalhouse.home.adapter.HouseConfigure1Adapter;
import com.renlelin.rentalhouse.home.adapter.HouseConfigure2Adapter;
import com.renlelin.rentalhouse.home.adapter.HouseConfigureAdapter;
import com.renlelin.rentalhouse.home.adapter.InfoWinAdapter;
import com.renlelin.rentalhouse.home.bean.HouseConfigureBean;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;
import com.renlelin.rentalhouse.home.server.HouseDetailPresenter;
import com.renlelin.rentalhouse.home.serverView.HouseDetailView;
import com.renlelin.rentalhouse.home.serverView.HouseFavoriteView;
import com.renlelin.rentalhouse.mine.activity.MyWebViewForUpImageActivity;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.HouseConfigureUtil;
import com.renlelin.rentalhouse.utils.NetworkImageHolderView;
import com.renlelin.rentalhouse.view.CusConvenientBanner;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the detail view and the favorite view for the presenter. Favorite results come back
 * through favoriteSuccess and deleteFavorite, and house data comes back through
 * houseDetailContent.
 */
public class HouseDetailActivity extends BaseActivity implements HouseDetailView, HouseFavoriteView {

    /**
     * Request code for the booking screen. onActivityResult reacts only to this code, so the share
     * screen's request code 1 is ignored there.
     */
    private static final int REQUEST_CODE = 200;
    private CusConvenientBanner banner;
    /**
     * Filled from bean.getId() when the detail arrives and put into the sign-up URL. Sign-up
     * checks that bean is non-null first, so the URL never uses the unset value.
     */
    private int houseId;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvSign;
    private RecyclerView mRecyclerView;
    private RecyclerView rvRoomConfig;
    private RecyclerView rvFlatConfig;
    private HouseDetailPresenter presenter;
    private HouseConfigureAdapter adapter;
    private HouseConfigure1Adapter roomConfigAdapter;
    private HouseConfigure2Adapter flatConfigAdapter;
    private TextView tvOnLineBooking;
    private TextView tvCallPhone;
    private TextView civNumber;
    /**
     * Booking phone from the detail. While it is null or empty, the call button does nothing.
     */
    private String phoneNum;
    private TextView tvDescribe;
    private TextView tvRentType;
    private TextView tvOnlineSignUp;
    private LinearLayout llBottomView;
    private CheckBox cbFavorite;
    private TextView tvPrice;
    private CheckBox cbSeeAll;
    private TitleBar tbHouseDetail;
    private TextView tvHouseType;
    private TextView tvRoomType;
    private TextView tvArea;
    private TextView tvfloor;
    private TextView tvHouseInfo;
    private TextView tvMyDescribe;
    private LinearLayout rvMyHouseDetail;

    private AMap aMap;
    private MapView mapView;
    /**
     * The raw coordinates from the server. Before they are drawn, they are converted as Baidu
     * coordinates.
     */
    private LatLng center;
    private double latitude;
    private double longitude;
    private String projectName;
    private MarkerOptions markerOption;
    private Marker marker;
    private InfoWinAdapter adapterForInfoWin;
    /**
     * Null until the first detail response. The share, booking and sign-up handlers test it to
     * know whether the page has loaded.
     */
    private HouseDetailBean.DataBean.HouseBean bean;


    @Override
    protected int loadLayout() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is dereferenced just below, so it must already be assigned by findView while
        // super.onCreate runs; otherwise this line throws.
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);


    }

    @Override
    protected void findView() {
        mapView = findViewById(R.id.map);
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        }
        banner = $(R.id.banner_house_detail);
        tvName = $(R.id.tv_house_detail_name);
        tvPrice = $(R.id.tv_house_detail_price);
        tvSign = $(R.id.tvSign);
        tvMyDescribe = $(R.id.tvDescribe);
        tvRentType = $(R.id.tvRentType);
        tvRoomType = $(R.id.tvRoomType);
        tvArea = $(R.id.tvArea);
        tvfloor = $(R.id.tvfloor);
        tvHouseType = $(R.id.tvHouseType);
        tvAddress = $(R.id.tv_house_detail_address);
        tvHouseInfo = $(R.id.tvHouseInfo);
        cbSeeAll = $(R.id.cb_house_detail_see_all);
        tbHouseDetail = $(R.id.tb_house_detail);
        mRecyclerView = $(R.id.rv_house_detail);
        rvRoomConfig = $(R.id.rvRoomDetail);
        rvFlatConfig = $(R.id.rvPublicDetail);
        rvMyHouseDetail = $(R.id.rv_my_house_detail);
        // All three facility grids use five columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(HouseDetailActivity.this, 5));
        rvRoomConfig.setLayoutManager(new GridLayoutManager(HouseDetailActivity.this, 5));
        rvFlatConfig.setLayoutManager(new GridLayoutManager(HouseDetailActivity.this, 5));
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid scrolls together with the outer page instead of on
        // its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        tvDescribe = $(R.id.tv_house_detail_describe);
        tvOnLineBooking = $(R.id.tv_house_detail_online_booking);
        tvCallPhone = $(R.id.tv_house_detail_call_phone);
        cbFavorite = $(R.id.cb_house_detail_favorite);
        civNumber = $(R.id.civ_house_detail_number);
        tvOnlineSignUp = $(R.id.tv_online_sign_up);
        llBottomView = $(R.id.ll_bottom_view);
        tbHouseDetail.setRightImageView(R.drawable.ic_share);
        tbHouseDetail.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing passes the whole bean, so it is refused until the detail has loaded.
                if(bean == null) {
                    showToast("请稍后...");
                    return;
                }
                Intent intent = new Intent(HouseDetailActivity.this, ShareShowActivity.class);
                intent.putExtra("sign", "FYXQ");
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void regListener() {
        // processClick tells these views apart by id in its switch.
        setOnClick(tvOnLineBooking, tvCallPhone, tvOnlineSignUp);
        setOnClick(cbFavorite,tvAddress);
    }

    @Override
    protected void loadData() {

        getIntent().getIntExtra("id", -1);

        adapter = new HouseConfigureAdapter(HouseDetailActivity.this);
        roomConfigAdapter = new HouseConfigure1Adapter(HouseDetailActivity.this);
        flatConfigAdapter = new HouseConfigure2Adapter(HouseDetailActivity.this);
        mRecyclerView.setAdapter(adapter);
        rvRoomConfig.setAdapter(roomConfigAdapter);
        rvFlatConfig.setAdapter(flatConfigAdapter);
        cbSeeAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The see-all toggle reaches only the whole-rent grid adapter, not the room or
                // flat grids.
                adapter.isSeeAll(mRecyclerView, isChecked);
            }
        });
    }

    @Override
    protected void processClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cb_house_detail_favorite:
                // By the time the click is handled, the CheckBox has already toggled. So checked
                // means the user just asked to add the favorite, and unchecked means remove it.
                if (cbFavorite.isChecked()) {
                    presenter.houseFavorite(cbFavorite);
                } else {
                    presenter.houseFavoriteFalse(cbFavorite);
                }
                break;
            case R.id.tv_house_detail_call_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                if (!TextUtils.isEmpty(phoneNum)) {
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }
                break;
            case R.id.tv_house_detail_online_booking:
                if(bean==null){
                    showToast("请稍后...");
                    return;
                }
                // Booking needs a logged-in user; otherwise the login screen opens instead. The
                // booking result is handled in onActivityResult under REQUEST_CODE.
                if(AppUtils.checkLoginStatus(HouseDetailActivity.this)){
                    intent = new Intent(HouseDetailActivity.this, OnlineBookActivity.class);
                    intent.putExtra("house", bean);
                    startActivityForResult(intent, REQUEST_CODE);
                }else{
                    AppUtils.startLogin(HouseDetailActivity.this);
                }

                break;
            case R.id.tv_online_sign_up:
                //在线签约
                if(bean==null){
                    showToast("请稍后...");
                    return;
                }
                // Online signing loads a web page for this houseId, with the same login rule as
                // booking.
                if(AppUtils.checkLoginStatus(HouseDetailActivity.this)){
                    Intent signUpForIntent = new Intent(HouseDetailActivity.this, MyWebViewForUpImageActivity.class);
                    signUpForIntent.putExtra("url", "http://app-h5.example//sign-contract/house-confirm?from=app&house_id=" + houseId);
                    signUpForIntent.putExtra("title", "");
                    signUpForIntent.putExtra("content", "在线签约");
                    startActivity(signUpForIntent);
                }else{
                    AppUtils.startLogin(HouseDetailActivity.this);
                }

                break;
            case R.id.tv_house_detail_address:
                 // Sends the unconverted coordinates, so the location screen receives the server's
                 // original values.
                 intent = new Intent(HouseDetailActivity.this, GeographicalLocationActivity.class);
                 intent.putExtra("latitude",latitude);
                 intent.putExtra("longitude",longitude);
                 intent.putExtra("projectName",projectName);
                 startActivity(intent);
                 break;
            default:
                break;
        }

    }

    @Override
    public int houseDetailId() {
        // Returns -1 when the launching intent carries no id.
        return getIntent().getIntExtra("id", -1);
    }

    @Override
    public List<Integer> houseId() {
        // Wraps the single house id in a one-element list, for example [42] for id 42, or [-1]
        // when the extra is missing.
        int id = getIntent().getIntExtra("id", -1);
        List<Integer> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    @Override
    public void favoriteSuccess() {
        cbFavorite.setChecked(true);
    }

    @Override
    public void deleteFavorite() {
        // Unchecking here keeps the box in step with the server after a removal. favoriteSuccess
        // does the same for an add.
        showToast("取消收藏成功");
        cbFavorite.setChecked(false);
    }

    @Override
    public void houseDetailContent(HouseDetailBean.DataBean.HouseBean bean) {
        // Storing the bean here is what makes the share, booking and sign-up handlers go past
        // their wait toasts.
        this.bean = bean;
        List<HouseDetailBean.DataBean.HouseBean.PicturesBean> pictures = bean.getPictures();
        bannerData(pictures);
        latitude =bean.getLat();
        longitude =bean.getLng();
        projectName = bean.getName();
        // Builds the title as city-district-name, for example "A-B-C".
        tvName.setText(bean.getCity_name()+"-"+bean.getDistrict_name()+"-"+bean.getName());

        // The price is compared as the string "0", which means negotiable: a fixed label is shown
        // and the two related views are hidden. Any other string is shown as is.
        if("0".equals(bean.getPrice())){
            tvPrice.setText("价格面议");
            tvMyDescribe.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
        }else{
            tvPrice.setText(bean.getPrice());
            tvMyDescribe.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
        }

        tvHouseType.setText("房源类型："+bean.getType());
        tvRentType.setText(bean.getRent_type_name());
        tvRoomType.setText(bean.getRoom_type());
        tvArea.setText(bean.getArea());
        tvfloor.setText(bean.getFloor());
        tvAddress.setText(bean.getAddress_area());
        tvDescribe.setText(bean.getDescription());
        cbFavorite.setChecked(bean.isIs_collect());
        civNumber.setText("编号："+bean.getSn());
        tvHouseInfo.setText("房源信息："+bean.getBuilding_info());
        phoneNum = bean.getBook_phone();
        // A "whole" rent type shows one grid built from fittings. Every other type hides it and
        // shows the separate room and flat grids.
        if ("whole".equals(bean.getRent_type())) {
            mRecyclerView.setVisibility(View.VISIBLE);
            rvMyHouseDetail.setVisibility(View.GONE);
            // setMap runs on the configuration object before getMap is read, and
            // HouseConfigureUtil turns that map into the list that the grid shows.
            bean.getFittings().setMap();
            List<HouseConfigureBean> houseConfig = HouseConfigureUtil.getHouseConfig(bean.getFittings().getMap());
            adapter.addAll(houseConfig);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            rvMyHouseDetail.setVisibility(View.VISIBLE);
            bean.getRoom_configs().setMap();
            List<HouseConfigureBean> roomConfig = HouseConfigureUtil.getHouseConfig(bean.getRoom_configs().getMap());
            roomConfigAdapter.addAll(roomConfig);
            bean.getFlat_configs().setMap();
            List<HouseConfigureBean> flatConfig = HouseConfigureUtil.getHouseConfig(bean.getFlat_configs().getMap());
            flatConfigAdapter.addAll(flatConfig);
        }
        // The booking button depends only on can_invitation. onActivityResult can hide it again
        // after a booking succeeds.
        tvOnLineBooking.setVisibility(bean.isCan_invitation() ? View.VISIBLE : View.GONE);
        // Sign-up appears only when allow_sign_online is "1" and rent_status is "empty". For
        // example, "1" with any other status keeps it hidden.
        if ("1".equals(bean.getAllow_sign_online()) && "empty".equals(bean.getRent_status())) {
            tvOnlineSignUp.setVisibility(View.VISIBLE);
        }else {
            tvOnlineSignUp.setVisibility(View.GONE);
        }
        houseId = bean.getId();
        llBottomView.setVisibility(View.VISIBLE);
        center = new LatLng(latitude,longitude);
        // This callback runs after every resume, so the map is cleared first and only one marker
        // is left on it.
        aMap.clear();
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping anywhere on the map opens the same location screen as tapping the
                // address.
                Intent intent = new Intent(HouseDetailActivity.this, GeographicalLocationActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("projectName",projectName);
                startActivity(intent);
            }
        });
        adapterForInfoWin = new InfoWinAdapter();
        aMap.setInfoWindowAdapter(adapterForInfoWin);
        // The server coordinates are treated as Baidu ones and converted to AMap's system before
        // the marker is placed.
        LatLng gaodeLatLng = convert(center, CoordinateConverter.CoordType.BAIDU);
        addMarkersToMap(gaodeLatLng);
        //定义中心点坐标
        CameraPosition cameraPosition = new CameraPosition(convert(center, CoordinateConverter. CoordType. BAIDU),
                15, 30, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        changeCamera(cameraUpdate);//移动地图视角
    }
    private void addMarkersToMap(LatLng gaodeLatLng) {
        // Hue 210 colors the default pin. The title carries projectName for the custom info
        // window.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210))//自定义Marker显示的图标样式
                .position(gaodeLatLng)//基于普通地图的经纬度,设置Marker覆盖物的位置坐标。
                .title(projectName)//标题
                .snippet(null)//内容
                .draggable(true);//设置Marker覆盖物是否可拖拽，默认为false
        // The marker can be dragged, but the latitude and longitude fields are not updated, so the
        // navigation intents still use the server values.
        marker = aMap.addMarker(markerOption);
        // Opens the info window at once, drawn by the InfoWinAdapter set before this call, without
        // waiting for a tap on the marker.
        marker.showInfoWindow();//主动刷新infowindow信息
    }

    /*
     * 将指定坐标系的坐标转换为高德坐标
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coord) {
        // A new converter is made on each call, and each call converts exactly one point.
        CoordinateConverter converter  = new CoordinateConverter(this) ;
        // coord 待转换坐标类型
        converter.from(coord);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
        // 执行转换操作
        return converter.convert();
    }

    /*
     * 位移到指定区域
     */
    private void changeCamera(CameraUpdate update) {
        // moveCamera jumps straight to the position without animation.
        aMap.moveCamera(update);
    }
    private void bannerData(List<HouseDetailBean.DataBean.HouseBean.PicturesBean> pictures) {
        // The two lists are filled in parallel, so one index points to the same picture in both.
        // The banner shows src images, and a tap opens the org_src images in the dialog. For
        // example, tapping page 1 of three opens the second original.
        final List<String> imagePaths = new ArrayList<>();
        final List<String> imageOrgPaths = new ArrayList<>();
        // An empty picture list gives an empty banner. A null list would throw here.
        for (HouseDetailBean.DataBean.HouseBean.PicturesBean imageBean : pictures) {
            imagePaths.add(imageBean.getSrc());
            imageOrgPaths.add(imageBean.getOrg_src());
        }
        banner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imagePaths).setPageIndicator(
                new int[]{R.drawable.ic_page_indicator_false, R.drawable.ic_page_indicator});
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PicShowDialog dialog = new PicShowDialog(HouseDetailActivity.this, imageOrgPaths, position);
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is made and the detail fetched again on every resume, so the page
        // refreshes after returning from booking, login or sign-up.
        presenter = new HouseDetailPresenter(HouseDetailActivity.this, HouseDetailActivity.this, HouseDetailActivity.this);
        presenter.houseDetail();
        // Auto-scrolls the banner every 2000 ms while the page is visible. onPause stops it.
        banner.startTurning(2000);
        // MapView has no lifecycle of its own here, so each activity lifecycle step is passed on
        // to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopTurning();
        mapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful booking is handled. The booking button is hidden, and RESULT_OK is
        // passed on to whoever opened this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            tvOnLineBooking.setVisibility(View.GONE);
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in onResume, so it is still null if the activity is destroyed
        // before its first resume.
        if (presenter != null) {
            presenter.unSubscribe();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the same bundle that onCreate later gives to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
