// Plain stand-in for the AMap map SDK (com.amap.api.maps), which no registry serves: the map of a MapView. It keeps
// the camera and the markers; each marker shows as its icon, placed by Web Mercator projection around the camera
// target. A tap on a marker goes to the marker click listener (not consumed: its info window opens), a tap
// elsewhere to the map click listener; an info window is the adapter's view (else the title) above its marker.
// Tiles are not drawn.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;
    private static final double TILE = 256;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private Marker infoWindowMarker;
    private View infoWindow;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;

    public interface OnMarkerClickListener {
        /** true: handled, the info window does not open. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window; null: the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, mapView.getWidth(), mapView.getHeight());
        mapView.requestLayout();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView view = new ImageView(mapView.getContext());
        view.setImageBitmap((options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker(0)).getBitmap());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        markers.put(marker, view);
        mapView.addView(view, wrap());
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers.keySet())) {
            removeMarker(marker);
        }
    }

    /** Marker.remove(). */
    public void removeMarker(Marker marker) {
        View view = markers.remove(marker);
        if (view != null) {
            mapView.removeView(view);
        }
        if (marker == infoWindowMarker) {
            mapView.removeView(infoWindow);
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** Marker.showInfoWindow(). */
    public void showInfoWindow(Marker marker) {
        if (!markers.containsKey(marker)) {
            return;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                contents = title;
            }
            FrameLayout frame = new FrameLayout(mapView.getContext());
            frame.setBackgroundColor(0xFFFFFFFF);
            frame.setPadding(8, 8, 8, 8);
            frame.addView(contents);
            window = frame;
        }
        infoWindowMarker = marker;
        infoWindow = window;
        mapView.addView(window, wrap());
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Places the marker icons and the info window, on layout of the MapView. */
    void layoutOverlays() {
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            MarkerOptions options = entry.getKey().getOptions();
            View view = entry.getValue();
            int left = (int) (screenX(options.getPosition()) - view.getMeasuredWidth() * options.getAnchorU());
            int top = (int) (screenY(options.getPosition()) - view.getMeasuredHeight() * options.getAnchorV());
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        if (infoWindow != null) {
            View markerView = markers.get(infoWindowMarker);
            int left = (markerView.getLeft() + markerView.getRight() - infoWindow.getMeasuredWidth()) / 2;
            int top = markerView.getTop() - infoWindow.getMeasuredHeight();
            infoWindow.layout(left, top, left + infoWindow.getMeasuredWidth(), top + infoWindow.getMeasuredHeight());
        }
    }

    /** A tap on the map, not on a marker, at x, y pixels of the MapView. */
    void onMapTapped(float x, float y) {
        if (onMapClickListener == null) {
            return;
        }
        double size = TILE * Math.pow(2, camera.zoom);
        double worldX = worldX(camera.target.longitude, camera.zoom) + x - mapView.getWidth() / 2.0;
        double worldY = worldY(camera.target.latitude, camera.zoom) + y - mapView.getHeight() / 2.0;
        double longitude = worldX / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
        onMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }

    private double screenX(LatLng point) {
        return worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + mapView.getWidth() / 2.0;
    }

    private double screenY(LatLng point) {
        return worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + mapView.getHeight() / 2.0;
    }

    /** Web Mercator: pixels from the world's west edge at this zoom. */
    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * TILE * Math.pow(2, zoom);
    }

    /** Web Mercator: pixels from the world's north edge at this zoom. */
    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }
}
