/*
 * Builds the info window for a map marker from item_map_window, putting the marker's title into
 * its CheckBox.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.App;

/**
 * 地图标记的信息窗：显示标记的标题（小区名）
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on each call, using App.app, the application instance set in
        // App.onCreate.
        View view = LayoutInflater.from(App.app).inflate(R.layout.item_map_window, null);
        CheckBox tvName = (CheckBox) view.findViewById(R.id.window_name);
        tvName.setText(marker.getTitle());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
