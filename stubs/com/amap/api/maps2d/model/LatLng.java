/*
 * Stand-in for LatLng of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * A latitude and longitude pair.
 */
package com.amap.api.maps2d.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
