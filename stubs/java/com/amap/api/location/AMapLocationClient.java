// Plain stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: the positioning
// device is a setting, the system properties rentalhouse.latitude, rentalhouse.longitude and rentalhouse.city.
// Once started, the client reports that position on the main thread (once, or every interval until stopped), or
// the error code ERROR_CODE_NO_POSITION while latitude or longitude is unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        String latitude = System.getProperty("rentalhouse.latitude");
        String longitude = System.getProperty("rentalhouse.longitude");
        if (latitude == null || longitude == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_POSITION, 0, 0, null);
        }
        return new AMapLocation(0, Double.parseDouble(latitude), Double.parseDouble(longitude),
                System.getProperty("rentalhouse.city"));
    }
}
