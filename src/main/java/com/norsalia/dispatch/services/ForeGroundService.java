/*
 * Sticky, unbound service whose only work is to put itself in the foreground on Android O and
 * later. It shows a notification on the "locate" channel, and tapping it opens MainTabAct. Below O
 * it starts and does nothing. That channel is not created in this class.
 */
package com.norsalia.dispatch.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;

public class ForeGroundService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // showNotify uses the channel-taking Notification.Builder constructor, which exists only
        // from O, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotify();
        }
        // START_STICKY asks the system to recreate the service after killing it, and each restart
        // posts the notification again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void showNotify() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), "locate");
        Intent nfIntent = new Intent(ForeGroundService.this, MainTabAct.class);
        builder
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_dispatch_logo))
                .setSmallIcon(R.drawable.app_dispatch_logo)
                .setContentTitle("正在后台定位")
                .setContentText("定位进行中")
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        // Id 110 stays fixed, so each call replaces the same notification instead of adding
        // another.
        startForeground(110, notification);
    }
}
