/*
 * Starts a service as a foreground service on Android 8.0 (API 26) and later, or with a plain
 * start below that; a null argument makes it do nothing.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AdapterSdkUtil {


    public static void starService(Context context, Intent intent){
        if (context == null || intent == null){
            return;
        }
        //Android 8.0以上以前台服务方式启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);

        }
    }

}
