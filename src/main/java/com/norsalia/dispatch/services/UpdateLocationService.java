/*
 * Sends the rider's last known coordinate to the server, once for each start command.
 * uploadRiderLoc reads ContactUitls.baseLocation, formats it as "longitude,latitude" and posts it
 * asynchronously to the "deliverystaff"/"uploadRiderCoordinate" endpoint. The outcome is only
 * logged. The service schedules no repeat itself, so uploads happen only as often as it is
 * started. On O and later it enters the foreground in onCreate.
 */
package com.norsalia.dispatch.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateLocationService extends Service {
    private final int INTERVAL_TIME = 20 * 1000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shares channel "112" and notification id 1 with PlayMusicService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("112", "zhaituan", NotificationManager.IMPORTANCE_HIGH);
            // Create the notification channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), "112").build();
            this.startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // At most one upload per start, and none when no location is known yet.
        uploadRiderLoc();
        return START_STICKY;
    }

    private void uploadRiderLoc() {
        // Without a location nothing is sent and nothing is retried, so the next start command is
        // the next attempt.
        if (ContactUitls.baseLocation != null) {
            Map<String, String> params = new HashMap<>();
            // Longitude comes first, so for example longitude 120.1 and latitude 30.2 give
            // "120.1,30.2".
            params.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "deliverystaff", "uploadRiderCoordinate", params, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are logged only, and the coordinate is not kept for a later retry.
                    Log.i("loc", "fail");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closed unread, so the connection goes back to the pool.
                    response.close();
                    // OkHttp calls onResponse for any HTTP status, so "success" here means a reply
                    // arrived, not that the server accepted it.
                    Log.i("loc", "success");

                }
            });
        }
    }
}
