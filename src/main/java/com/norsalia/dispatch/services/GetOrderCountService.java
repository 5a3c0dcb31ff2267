/*
 * Fetches how many orders are waiting for this rider and broadcasts the counts over EventBus. Each
 * start command calls getData, which cancels any fetch still in flight, then posts riderId to the
 * "graporder"/"waitGrapDeliveryCount" endpoint on an IO thread. On the main thread the reply's
 * three string counts become an UpdateCountEvent. An event is posted only for result code "0" with
 * a non-null result, and other codes and errors are dropped silently. The disposable container is
 * shared by getData and onDestroy, so no reply is handled after the service is destroyed. On O and
 * later the service goes foreground in onCreate on its own channel "113".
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

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderCount;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.DecimalUtil;
import com.zt.lib.api.HostApiUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GetOrderCountService extends Service {
    /**
     * Holds at most one live request, because getData empties it before adding the new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One fetch per start command, and the service schedules no repeats itself.
        getData();
        // A sticky restart may pass a null intent, which is harmless since getData never reads it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From O on, the channel must exist before a notification can use it, so it is created
        // first and then an empty notification with id 1 puts the service in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("113", "zhaituan", NotificationManager.IMPORTANCE_HIGH);
            // Create the notification channel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), "113").build();
            this.startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the pending request here keeps accept from running after the service is gone.
        disposables.clear();
        super.onDestroy();
    }

    private void getData() {
        // clear() disposes the old request but leaves the container usable; dispose() would make
        // the add below dispose the new request at once.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>(10);
        // The rider id is read when each request is built, so a changed USERKEY applies from the
        // next start.
        params.put("riderId", ContactUitls.USERKEY);
        Disposable d = Observable.create(new GeneralOnSubscribe<OrderCount>(HostApiUtil.getInstance().getReadInterfaceUrl(), "graporder", "waitGrapDeliveryCount", params, OrderCount.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean<OrderCount>>() {

                               @Override
                               public void accept(GeneralResultBean<OrderCount> resultBean) throws Exception {
                                   // The result code is compared as the string "0", so a null code
                                   // simply fails the test.
                                   if ("0".equals(resultBean.getResultcode())) {
                                       if (resultBean.getResult() != null) {
                                           OrderCount orderCount = resultBean.getResult();
                                           UpdateCountEvent updateCountEvent = new UpdateCountEvent();
                                           // Counts arrive as strings and are converted to ints
                                           // before reaching subscribers.
                                           updateCountEvent.setGrabCount(DecimalUtil.stringToInt(orderCount.getGrapCount()));
                                           updateCountEvent.setDispatchCount(DecimalUtil.stringToInt(orderCount.getDeliveryCount()));
                                           updateCountEvent.setCount(DecimalUtil.stringToInt(orderCount.getCount()));
                                           // Posted on the main thread because of observeOn above.
                                           EventBus.getDefault().post(updateCountEvent);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Having an error consumer, even an empty one, keeps failures away
                            // from RxJava's global error handler, and a failed fetch posts
                            // nothing.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
        disposables.add(d);
    }
}
