/*
 * Stand-in for MarkerOptions of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * Collects a marker's settings; AMap.addMarker copies them into a Marker.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    private boolean draggable;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>();
        icons.add(icon);
        return this;
    }

    /**
     * Frames of an animated icon, shown one after another every period frames.
     */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
