/*
 * Stand-in for UiSettings of the AMap 2D map SDK, whose map tiles come from its maker's servers.
 * Keeps the settings; the plain map view draws no controls or logo.
 */
package com.amap.api.maps2d;

public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private int logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
