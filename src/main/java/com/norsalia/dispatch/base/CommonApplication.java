/*
 * Application logic run through the constructor arguments given to BaseApplicatin. onCreate caches
 * the app name and creates the files directory. It also builds the shared AMap location client and
 * initialises JPush and Bugly. Then it installs a global RxJava error handler, sets up logging and
 * registers a connectivity receiver in code.
 */
package com.norsalia.dispatch.base;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.tencent.bugly.Bugly;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.receivers.NetBroadcastReceiver;
import com.zt.lib.application.BaseApplicatin;
import com.zt.lib.util.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.SocketTimeoutException;

public class CommonApplication extends BaseApplicatin {

    /**
     * All arguments are passed to the superclass unchanged.
     */
    public CommonApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static boolean isDebug = true;
    public static String APP_NAME;
    /**
     * Null until onCreate builds it from the wrapped application.
     */
    public static AMapLocationClient mLocationClient = null;

    @Override
    public void onCreate() {
        super.onCreate();

        APP_NAME = getApplication().getString(R.string.app_name);

        initDirs();

        mLocationClient = new AMapLocationClient(getApplication());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplication());
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        // Replaces RxJava's default for undeliverable errors, which passes them to the thread's
        // uncaught-exception handler. A SocketTimeoutException shows a short toast. Any other
        // error is swallowed.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof SocketTimeoutException) {
                    Toast.makeText(getApplication(), "连接超时", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LogUtils.init(true, "ZTDispatchTAG");
        // Connectivity changes reach BaseActivity.event only through a receiver registered in code.
        getApplication().registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    public void initDirs() {
        // mkdirs also creates the missing parent ROOT_DIR. Nothing happens if the directory
        // already exists.
        if (!new File(ContactUitls.FILES_DIR).exists()) {
            new File(ContactUitls.FILES_DIR).mkdirs();
        }
    }

}
