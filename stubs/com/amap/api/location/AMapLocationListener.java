/*
 * Stand-in for AMapLocationListener of the AMap location SDK, whose real client needs its maker's
 * servers. Receives the fixes and errors of AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
