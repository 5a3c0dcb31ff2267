/*
 * Stand-in for Bugly, the crash-report service that uploads to its maker's servers; nothing is
 * sent from here, so crashes go to the platform's own handler.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
