/*
 * Stand-in for AMapLocationClientOption of the AMap location SDK, whose real client needs its
 * maker's servers. Holds the two settings that AMapLocationClient reads, onceLocation and interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean onceLocation;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setHttpTimeOut(long timeOut) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setInterval(long millis) {
        interval = millis;
    }
}
