/*
 * Stand-in for Marker of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * A marker held by its AMap, with the snippet it was added with.
 */
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public class Marker {

    private final AMap map;
    private final String snippet;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.snippet = options.snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
