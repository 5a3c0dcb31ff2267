/*
 * Stand-in for JPushInterface of the JPush Android SDK, which is not served and would talk to its
 * maker's servers. It only keeps what it is given; pushes reach the app as the platform broadcast
 * that DispatchPushReceiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias;
    }
}
