/*
 * On each connectivity broadcast, reduces the active network to wifi, mobile or none and passes
 * that to the listener held in BaseActivity.event, if one is set.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;

/**
 * Tells the newest activity (BaseActivity.event) the network type after each connectivity change.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant also copes with an intent that has no action.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netType = getNetWorkState(context);
            // With a null listener the change is dropped, not queued.
            if (BaseActivity.event != null) {
                BaseActivity.event.onNetChange(netType);
            }
        }
    }

    /**
     * NETWORK_WIFI, NETWORK_MOBILE, or NETWORK_NONE when nothing (or another type) is connected.
     */
    private int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which falls through to NETWORK_NONE below.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return ContactUitls.NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return ContactUitls.NETWORK_MOBILE;
            }
        }
        return ContactUitls.NETWORK_NONE;
    }

    /**
     * Implemented by whatever is stored in BaseActivity.event; netType is one of the three
     * ContactUitls network constants.
     */
    public interface NetEvent {
        void onNetChange(int netType);
    }
}
