/*
 * Shows one marker on an AMap map at the position passed in the intent, titled with the project
 * name. loadData converts the Baidu coordinates to AMap coordinates, installs InfoWinAdapter so
 * the marker's info window shows that title, and centres the camera on the marker. Each activity
 * lifecycle callback is forwarded to the map view.
 */
package com.renlelin.rentalhouse.home.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.InfoWinAdapter;
import com.renlelin.rentalhouse.view.TitleBar;

/**
 * 地理位置：在地图上用一个标记显示调用方传来的位置（"latitude"、"longitude"，名称 "projectName"）。
 * 传来的是未转换的百度坐标，和详情页一样先转成高德坐标
 */
public class GeographicalLocationActivity extends BaseActivity {

    private TitleBar titleBar;
    private MapView mapView;
    private AMap aMap;

    @Override
    protected int loadLayout() {
        return R.layout.activity_geographical_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in findView, so this call needs findView to have run inside
        // super.onCreate.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.title_bar_location);
        mapView = $(R.id.map_location);
        aMap = mapView.getMap();
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        String projectName = getIntent().getStringExtra("projectName");
        titleBar.setTitle(getString(R.string.location_title));
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // Missing extras default to 0, and the marker then sits at the converted point of (0, 0).
        converter.coord(new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0)));
        LatLng position = converter.convert();
        // The adapter is set before the marker is added and its window shown, so showInfoWindow
        // uses it.
        aMap.setInfoWindowAdapter(new InfoWinAdapter());
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .position(position)
                .title(projectName))
                .showInfoWindow();
        // Zoom level 16, with no tilt or bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 16, 0, 0)));
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView doesn't follow the activity lifecycle on its own, so each of these overrides
        // forwards the matching callback.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
