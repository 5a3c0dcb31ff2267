/*
 * Stand-in for BitmapDescriptorFactory of the AMap 2D map SDK, whose map tiles come from its
 * maker's servers. Wraps marker icons.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
