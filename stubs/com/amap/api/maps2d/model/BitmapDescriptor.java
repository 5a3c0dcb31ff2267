/*
 * Stand-in for BitmapDescriptor of the AMap 2D map SDK, whose map tiles come from its maker's
 * servers. Holds a marker icon as a bitmap or a drawable resource id; nothing draws it.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
