/*
 * Shows the rental housing communities of the user's local city as markers on an AMap map, with a
 * sliding list of the same communities below and a detail panel for the tapped one. loadData wires
 * the map listeners and asks HouseProjectShowDataSource for communities by the stored city id. The
 * results come back through getCommunityList, which builds the markers and the list adapter.
 * Tapping a marker swaps it for a selected-style marker held in mlastMarker and fills llPOI, whose
 * click opens HouseProjectDetailActivity. Tapping empty map hides llPOI and restores the earlier
 * marker, and every lifecycle call is forwarded to the MapView.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.adapter.HouseProjectMapShowAdapter;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.dataSource.HouseProjectShowDataSource;
import com.renlelin.rentalhouse.home.serverView.HouseProjectShowView;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.view.RoundImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own data callback, marker click listener, info window adapter and map click
 * listener; setUpMap registers the last three with aMap.
 */
public class ProjectShowMapActivity extends BaseActivity implements HouseProjectShowView,AMap.OnMarkerClickListener, //点击 Marker 回调接口
        AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    private MapView mapView;
    private AMap aMap;
    private ImageView ivHouseReturn;
    /**
     * The marker now drawn in the selected style, or null when nothing is selected; onMarkerClick
     * sets it and resetlastmarker clears it.
     */
    private Marker mlastMarker;
    private ListView lvProject;
    private String LocalCityId;
    private ArrayList<String> myLocalCityId = new ArrayList<>();
    private HouseProjectMapShowAdapter houseProjectMapShowAdapter;
    private HouseProjectShowDataSource dataSource;
    /**
     * Shared reference to the community whose marker is being built; each Glide callback
     * overwrites it before reading it.
     */
    HouseProjectListBean.DataBean.CommunityBean tempSimpleVO;
    Marker marker;
    /**
     * Markers added by addCommunityMarkers; their positions define the bounds the camera fits.
     */
    private List<Marker> markersList;
    List<HouseProjectListBean.DataBean.CommunityBean> list;
    /**
     * One MarkerOptions is reused for every marker added, so each use sets position and icon
     * again, while an anchor set earlier carries over.
     */
    MarkerOptions markerOptions;
    private LinearLayout llPOI;
    private TextView tvHouseName;
    private TextView tvHouseAddress;
    private TextView tvHousePrice;
    /**
     * Id and coordinates of the community last shown in llPOI, passed unchanged to the detail
     * page.
     */
    private double latitude;
    private double longitude;
    private int projectId;
    private SlidingUpPanelLayout mLayout;//上拉列表View
    private Marker detailMarker;
    Marker nowMarker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in findView, so this call needs findView to have run during
        // super.onCreate.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_project_show_map;
    }

    @Override
    protected void findView() {
        mLayout = $(R.id.sliding_layout);//底部View
        ivHouseReturn = $(R.id.ivHouseReturn);//返回
        lvProject = $(R.id.rv_house_project);
        // Collapsed height of the sliding panel, in pixels.
        mLayout.setPanelHeight(480);
        mapView = findViewById(R.id.mTexturemap);
        llPOI = $(R.id.llPOI);
        tvHouseName = $(R.id.tvHouseName);
        tvHouseAddress = $(R.id.tvHouseAddress);
        tvHousePrice = $(R.id.tvHousePrice);
        list = new ArrayList<>();
        markersList = new ArrayList<>();
        markerOptions = new MarkerOptions();
        // aMap is null on the first run, so the map is fetched and its UI settings applied once.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setLogoBottomMargin(-50);//隐藏logo
            uiSettings.setZoomControlsEnabled(false);//是否显示缩放控件
        }

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Tapping the faded area over the map collapses the panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        ivHouseReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the detail page for the community last shown by showButtomPic; the coordinates
        // sent are the community's own values, not the converted marker position.
        llPOI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectShowMapActivity.this,HouseProjectDetailActivity.class);
                intent.putExtra("projectId",projectId);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivity(intent);
            }
        });
    }

    //设置监听
    private void setUpMap() {
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        // Listeners are registered before the data request, so markers added later already send
        // their taps here.
        setUpMap();
        // Reads the stored local city id; the cast expects it to have been saved as a String.
        LocalCityId = (String) SPreferences.getData(ProjectShowMapActivity.this, "", "local_city_id");//获取当地城市代码
        myLocalCityId.add(LocalCityId);
        // The data source is given this activity as its HouseProjectShowView, so results arrive
        // through getCommunityList; setParameters gets only the city id, with the other six
        // arguments null.
        dataSource = new HouseProjectShowDataSource(ProjectShowMapActivity.this,this);
        dataSource.setParameters(null,LocalCityId,null,null,null,null,null);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; in any other panel state it acts
        // normally.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> communityList) {

        // The list field is replaced before the markers are built, since addCommunityMarkers and
        // its callbacks read it.
        list = communityList;
        addCommunityMarkers();
        houseProjectMapShowAdapter = new HouseProjectMapShowAdapter(ProjectShowMapActivity.this,communityList);
        lvProject.setAdapter(houseProjectMapShowAdapter);
        houseProjectMapShowAdapter.notifyDataSetChanged();
    }

    private void addCommunityMarkers() {

        // An empty result adds no markers and leaves the camera where it was.
        if (list.size()>0){
            // Centres the map on the first community at zoom 14 at once, using its raw
            // coordinates, before any marker exists.
            LatLng curLatlng = new LatLng(list.get(0).getLat(), list.get(0).getLng());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14f));
            //显示默认头像
            for (int i = 0; i < list.size(); i++) {
                final int position = i;
                // Each marker waits on an asynchronous Glide load of the local pin drawable, so
                // markers appear one by one; position is captured on each loop pass to pick the
                // right community.
                Glide.with(ProjectShowMapActivity.this).load(R.drawable.ic_set_local).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        View view = LayoutInflater.from(ProjectShowMapActivity.this).inflate(R.layout.map_userimg,null);
                        RoundImageView imageView= view.findViewById(R.id.user_img);
                        tempSimpleVO = list.get(position);
                        imageView.setImageDrawable(resource);
                        convertViewToBitmap(view);
                        // An anchor at the horizontal centre and bottom edge puts the pin's tip on
                        // the coordinate.
                        markerOptions.anchor(0.5f,1.0f);
                        // Community coordinates are treated as Baidu coordinates and converted
                        // into AMap's system before placement.
                        LatLng center =  new LatLng(tempSimpleVO.getLat(), tempSimpleVO.getLng());
                        markerOptions.position(convert(center, CoordinateConverter.CoordType.BAIDU));
                        markerOptions.draggable(false);
                        markerOptions.title(tempSimpleVO.getName());
                        markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView(ProjectShowMapActivity.this,tempSimpleVO)));//添加头像到标记点
                        marker = aMap.addMarker(markerOptions);
                        // The community is attached to the marker, and the click, reset and info
                        // window code all read it back with getObject.
                        marker.setObject(tempSimpleVO);
                        markersList.add(marker);
                        //缩放至合适的尺寸
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (int i = 0; i < markersList.size(); i++) {
                            boundsBuilder.include(markersList.get(i).getPosition());
                        }
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 280));
                    }
                });
            }
        }
    }

    /**
     * 设置样式
     *
     */
    public View getBitmapView(final Context context, HouseProjectListBean.DataBean.CommunityBean tempSimpleVO) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_userimg,null);
        final RoundImageView user_img = view.findViewById(R.id.user_img);
        CheckBox tv_title = view.findViewById(R.id.window_name);
        ImageView ivHouseType = view.findViewById(R.id.ivHouseType);
        if (CommonUtils.isNotEmpty(tempSimpleVO.getType())) {
            if ("public".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
            } else if ("talent".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_talent_house));
            } else if ("leasehold".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_leasehold_house));
            } else {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
            }
        }else {
            ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
        }
        user_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_set_local));
        tv_title.setText(tempSimpleVO.getName());
        return view;
    }
    /**
     * 自定义样式
     * @param context
     * @param tempSimpleVO
     */
    public View getBitmapView1(final Context context, HouseProjectListBean.DataBean.CommunityBean tempSimpleVO) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_userimg1,null);
        final RoundImageView user_img = view.findViewById(R.id.user_img);
        CheckBox tv_title = view.findViewById(R.id.window_name);
        ImageView ivHouseType = view.findViewById(R.id.ivHouseType);
        if (CommonUtils.isNotEmpty(tempSimpleVO.getType())) {
            if ("public".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
            } else if ("talent".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_talent_house));
            } else if ("leasehold".equals(tempSimpleVO.getType().get(0))) {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_leasehold_house));
            } else {
                ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
            }
        }else {
            ivHouseType.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_house));
        }

        user_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_set_local));
        tv_title.setText(tempSimpleVO.getName());
        return view;
    }
    /**
     * 监听自定义infowindow窗口的infocontents事件回调接口
     *
     * @param marker 对应的Marker实例
     * @return 编写InfoWindow实例
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates item_map_window and fills its name from the marker's community through render.
        View infoContent = LayoutInflater.from(this).inflate(R.layout.item_map_window, null);
        render(marker, infoContent,2);
        return infoContent;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides the detail panel and returns any selected marker to its normal
        // style.
        if (llPOI.getVisibility() == View.VISIBLE){
            llPOI.setVisibility(View.GONE);
        }
        if (mlastMarker != null) {
            resetlastmarker();//onMapClick
        }
    }

    /**
     * marker重置
     */
    private void resetlastmarker() {
        // mlastMarker is the selected-style marker: it is removed and a normal one drawn in its place.
        HouseProjectListBean.DataBean.CommunityBean simpleVO = (HouseProjectListBean.DataBean.CommunityBean) mlastMarker.getObject();
        // Needs mlastMarker to be non-null; the replacement normal marker is not added to
        // markersList and keeps whatever anchor markerOptions last had.
        mlastMarker.remove();
        markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView(ProjectShowMapActivity.this,simpleVO))).draggable(false);
        LatLng center = new LatLng(simpleVO.getLat(), simpleVO.getLng());
        markerOptions.position(convert(center, CoordinateConverter.CoordType.BAIDU));
        mlastMarker = aMap.addMarker(markerOptions);
        mlastMarker.setObject(simpleVO);
        // Leaves no selection, so the next marker tap starts afresh.
        mlastMarker = null;
    }

    /**
     * 监听点击Marker事件
     *
     * @param marker 对应的Marker实例
     * @return true 监听该事件后，终止该事件的传递 ，不再调用默认的方法。
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        nowMarker= marker;
        HouseProjectListBean.DataBean.CommunityBean tempSimpleVO = (HouseProjectListBean.DataBean.CommunityBean) marker.getObject();
        HouseProjectListBean.DataBean.CommunityBean lastCommunity = null;//进行图片覆盖判断
        // lastCommunity is only non-null when an earlier marker is still selected.
        if (mlastMarker != null) {
            lastCommunity = (HouseProjectListBean.DataBean.CommunityBean) mlastMarker.getObject();
        }
        if (marker.getObject() != null) {
           //底部两功能键处理
            showButtomPic(marker);
            try {
                // Example: tap A with nothing selected, and A becomes mlastMarker and is redrawn
                // as selected. Tap B, and since A's id differs, A is reset to normal and B is
                // selected. Tap the selected B again, and the ids match, so there is no reset and
                // B is just redrawn as selected.
                if (mlastMarker == null) {
                    mlastMarker = marker;
                } else {
                    if (lastCommunity.getId() != tempSimpleVO.getId()) {
                        //修改上一个覆盖物的图片
                        resetlastmarker();//同时去掉展开图
                        mlastMarker = marker;
                    }
                }
                // The tapped marker is swapped for a new one in the selected style, which becomes
                // mlastMarker.
                marker.remove();
                markerOptions.anchor(0.5f,1.0f);//图片大小调整
                markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView1(ProjectShowMapActivity.this,tempSimpleVO))).draggable(false);
                LatLng center = new LatLng(tempSimpleVO.getLat(), tempSimpleVO.getLng());
                markerOptions.position(convert(center, CoordinateConverter.CoordType.BAIDU));
                Marker selectedMarker = aMap.addMarker(markerOptions);
                selectedMarker.setObject(tempSimpleVO);
                mlastMarker = selectedMarker;
            }catch (Exception e){

            }
        } else {
            // A marker with no attached community hides the panel and restores the earlier
            // selection.
            llPOI.setVisibility(View.GONE);
            resetlastmarker();//onMarkerClick
        }
        return true;
    }

    /**
     * 底部两功能键处理
     *
     * @param marker
     */
    private void showButtomPic(Marker marker) {
        // Shows llPOI and records the community's id and coordinates for the panel's click
        // handler.
        llPOI.setVisibility(View.VISIBLE);
        HouseProjectListBean.DataBean.CommunityBean simpleVO = (HouseProjectListBean.DataBean.CommunityBean) marker.getObject();

        projectId = simpleVO.getId();
        latitude = simpleVO.getLat();
        longitude = simpleVO.getLng();

        // The cover image, or a bundled default when the URL is empty, is loaded as llPOI's
        // background rather than into an ImageView.
        if (!TextUtils.isEmpty(simpleVO.getCover_image_url())) {
            Glide.with(ProjectShowMapActivity.this).load(simpleVO.getCover_image_url()).into(new ViewTarget<View, Drawable>(llPOI) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource.getCurrent());
                }
            });
        }else {
            Glide.with(ProjectShowMapActivity.this).load(R.drawable.ic_banner_default_image).into(new ViewTarget<View, Drawable>(llPOI) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource.getCurrent());
                }
            });
        }
        tvHouseName.setText(simpleVO.getName());
        tvHouseAddress.setText(simpleVO.getAddress());
        // Price text by case: min 0 and max 500 shows ¥500; min 300 and max 0 shows ¥300; min 300
        // and max 500 shows ¥300-500; both 0 hides the view and leaves its old text.
        if(simpleVO.getMin_price() == 0&&simpleVO.getMax_price()!=0){
            tvHousePrice.setText("¥"+simpleVO.getMax_price());
        }
        if(simpleVO.getMin_price() != 0&&simpleVO.getMax_price()==0){
            tvHousePrice.setText("¥"+simpleVO.getMin_price());
        }
        if(simpleVO.getMin_price() != 0&&simpleVO.getMax_price()!=0){
            tvHousePrice.setText("¥"+simpleVO.getMin_price()+"-"+simpleVO.getMax_price());
        }
        if (simpleVO.getMin_price() == 0&&simpleVO.getMax_price()==0){
            tvHousePrice.setVisibility(View.INVISIBLE);
        }else {
            tvHousePrice.setVisibility(View.VISIBLE);
        }
    }

    public void render(Marker marker, View view,int mark) {
        // Fills the window_name view of an info window with the marker's community name.
        CheckBox name = view.findViewById(R.id.window_name);
        HouseProjectListBean.DataBean.CommunityBean simpleVO = (HouseProjectListBean.DataBean.CommunityBean) marker.getObject();
        name.setText(simpleVO.getName());//标题
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on to mapView after the superclass call, so the map
        // resumes, pauses, saves and is destroyed along with the activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * view转bitmap
     * @param view
     * @return
     */
    private static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED measure specs let the view take its natural size; it is laid out at the
        // origin, and the drawing cache then holds its rendered bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Converts a point from the given source type into AMap's coordinate system; every caller here
     * passes BAIDU.
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coord) {
        CoordinateConverter converter = new CoordinateConverter(this);
        // coord 待转换坐标类型
        converter.from(coord);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
        // 执行转换操作
        return converter.convert();
    }
}
