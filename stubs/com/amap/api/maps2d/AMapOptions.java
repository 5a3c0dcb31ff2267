/*
 * Stand-in for AMapOptions of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * Only the logo position the app names.
 */
package com.amap.api.maps2d;

public class AMapOptions {

    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
