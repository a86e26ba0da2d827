// Plain stand-in for the AMap map SDK (com.amap.api.maps), which no registry serves: the map's controls. The
// stand-in draws neither a logo nor zoom controls, so there is nothing for these to move or hide.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setLogoBottomMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
