/*
 * Stand-in for BitmapDescriptor of the AMap 2D map SDK, whose map tiles come from its maker's
 * servers. Stands for a marker icon; nothing draws it.
 */
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
}
