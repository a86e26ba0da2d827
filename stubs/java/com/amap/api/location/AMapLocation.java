// Plain stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: a position the
// positioning device reports, or a failure (error code not 0). The device knows the point and the city only: the
// other address parts are null.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The position came from the setting standing in for the device. */
    public static final int LOCATION_TYPE_SETTING = 1;
    /** No position is set. */
    public static final int ERROR_CODE_NO_POSITION = 1;

    private final int errorCode;
    private final String city;

    AMapLocation(int errorCode, double latitude, double longitude, String city) {
        super("rentalhouse");
        this.errorCode = errorCode;
        this.city = city;
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_SETTING : 0;
    }

    public int getSatellites() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getPoiName() {
        return null;
    }
}
