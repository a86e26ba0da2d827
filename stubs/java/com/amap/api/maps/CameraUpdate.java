// Plain stand-in for the AMap map SDK (com.amap.api.maps), which no registry serves: a move of the map's camera, to a
// position or to the view that fits a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, on a map of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double spanX = AMap.worldX(bounds.northeast.longitude, 0) - AMap.worldX(bounds.southwest.longitude, 0);
        double spanY = AMap.worldY(bounds.southwest.latitude, 0) - AMap.worldY(bounds.northeast.latitude, 0);
        float zoom = current.zoom;
        if (width > 2 * padding && height > 2 * padding && (spanX > 0 || spanY > 0)) {
            double scale = Math.min((width - 2 * padding) / Math.max(spanX, 1e-9), (height - 2 * padding) / Math.max(spanY, 1e-9));
            zoom = (float) Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
        return new CameraPosition(center, zoom, current.tilt, current.bearing);
    }
}
