/*
 * Configures the app-wide AMap location client held in CommonApplication and starts, stops or
 * destroys location through it. The constructor builds one high-accuracy option with address
 * lookup, caching and a 20 s network timeout, and applies it to that client, so
 * CommonApplication.mLocationClient must exist before the first getInstance call. startLocation
 * then switches that same option object between one-shot and periodic mode and installs the
 * caller's listener before starting.
 */
package com.norsalia.dispatch.tools;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.base.CommonApplication;

public class LocationUtils {

    private static LocationUtils locationUtils;

    private static final int TIME_OUT = 20 * 1000;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 60,000 ms between fixes, used only when startLocation runs in periodic mode.
     */
    private static final int INTERVAL_TIME = 1000 * 60;

    public LocationUtils(){
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(TIME_OUT);
        mLocationOption.setLocationCacheEnable(true);
        CommonApplication.mLocationClient.setLocationOption(mLocationOption);
    }

    public static LocationUtils getInstance(){
        if(locationUtils == null){
            locationUtils =new LocationUtils();
        }
        return locationUtils;
    }

    //开始定位
    public void startLocation(boolean isOneTime, AMapLocationListener aMapLocationListener){

        // One-shot mode asks for a single fix; otherwise fixes repeat every INTERVAL_TIME.
        if(isOneTime){
            mLocationOption.setOnceLocation(true);//设置单次精确定位
            mLocationOption.setOnceLocationLatest(true);
        }else{
            mLocationOption.setInterval(INTERVAL_TIME);
            //设置单次定位为false
            mLocationOption.setOnceLocation(false);
        }
        CommonApplication.mLocationClient.setLocationListener(aMapLocationListener);
        CommonApplication.mLocationClient.startLocation();
    }

    //停止定位
    public void stopLocation(){
        // Stops only a client that exists and is running, so calling it twice or before any start
        // does nothing.
        if (null != CommonApplication.mLocationClient){
            if (CommonApplication.mLocationClient.isStarted()){
                CommonApplication.mLocationClient.stopLocation();
            }

        }
    }

    //销毁定位
    public void destoryLocation(){
        if (null != CommonApplication.mLocationClient) {
            stopLocation();
            CommonApplication.mLocationClient.onDestroy();
        }
    }
}
