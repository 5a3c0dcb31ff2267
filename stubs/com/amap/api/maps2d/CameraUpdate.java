/*
 * Stand-in for CameraUpdate of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * A camera target (null keeps the current one); the zoom level is dropped.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
    }
}
