/*
 * Stand-in for CameraUpdate of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * A camera target (null keeps the current one) and a zoom level.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
