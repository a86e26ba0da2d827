// Plain stand-in for the AMap map SDK (com.amap.api.maps), which no registry serves: converts a point from another
// coordinate system to the map's own (GCJ-02). BAIDU: BD-09, Baidu's offset of GCJ-02, undone here.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private LatLng source;

    public enum CoordType {
        BAIDU
    }

    public CoordinateConverter(Context context) {
    }

    /** BAIDU is the only source system the app converts from. */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    public LatLng convert() {
        double x = source.longitude - 0.0065;
        double y = source.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
