/*
 * Stand-in for AMapLocation of the AMap location SDK, whose real client needs its maker's servers.
 * A platform fix (error code 0) or an error with its text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * No address lookup is made, so there is no place name.
     */
    public String getPoiName() {
        return "";
    }
}
