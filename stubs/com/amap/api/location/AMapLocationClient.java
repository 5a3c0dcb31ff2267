/*
 * Stand-in for AMapLocationClient of the AMap location SDK, whose real client needs its maker's
 * servers. It hands on to Android's LocationManager (GPS and network providers): the newest last
 * known fix is passed on at once, and in interval mode the providers' updates follow.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

    /**
     * Error code when the app lacks the location permission.
     */
    private static final int ERROR_PERMISSION = 12;
    /**
     * Error code when no provider is on or none has a fix yet.
     */
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        AMapLocation result;
        try {
            Location last = null;
            boolean enabled = false;
            for (String provider : PROVIDERS) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                enabled = true;
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                if (!option.onceLocation) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, updateListener, Looper.getMainLooper());
                }
            }
            if (last != null) {
                result = new AMapLocation(last);
            } else {
                result = new AMapLocation(ERROR_NO_FIX, enabled ? "暂无定位结果" : "定位服务未开启");
            }
        } catch (SecurityException e) {
            result = new AMapLocation(ERROR_PERMISSION, "缺少定位权限");
        }
        if (option.onceLocation) {
            started = false;
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        locationManager.removeUpdates(updateListener);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
    }
}
