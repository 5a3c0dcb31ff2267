/*
 * Stand-in for MarkerOptions of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * Collects a marker's snippet; AMap.addMarker copies it into a Marker; the other settings are dropped.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class MarkerOptions {

    String snippet;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * Frames of an animated icon, shown one after another every period frames.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }
}
