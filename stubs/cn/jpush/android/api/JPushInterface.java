/*
 * Stand-in for JPushInterface of the JPush Android SDK, which is not served and would talk to its
 * maker's servers. It does nothing; pushes reach the app as the platform broadcast
 * that DispatchPushReceiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context ctx) {
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
    }
}
