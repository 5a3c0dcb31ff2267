/*
 * Stand-in for UiSettings of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * The plain map view draws no controls or logo, so the settings are dropped.
 */
package com.amap.api.maps2d;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
