/*
 * Plays one alert at a time for pushed order events, each with a toast and a sound. onStartCommand
 * queues a positive relId and calls poll. poll starts the next id only when no MediaPlayer is
 * active, and the completion listener releases the player and calls poll again, so ids play in
 * arrival order. The mediaPlayer field is the busy flag shared by these three paths, and the queue
 * is a plain LinkedList touched from onStartCommand and the player's completion callback.
 */
package com.norsalia.dispatch.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.events.PushOrderEvent;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicService extends Service {

    /**
     * Ids 5 to 8 choose the toast and sound. Any other positive id shows nothing but still posts a
     * PushOrderEvent.
     */
    private static final int REL_ID_MANUAL_ASSIGN = 5;
    private static final int REL_ID_SYSTEM_ASSIGN = 6;
    private static final int REL_ID_CLOSE_ORDER = 7;
    private static final int REL_ID_ORDER_CHANGE = 8;

    /**
     * Ids waiting to play, oldest first, and the id being played is already removed.
     */
    private Queue<Integer> playQueue = new LinkedList<Integer>();
    /**
     * Non-null exactly while a sound is playing.
     */
    private MediaPlayer mediaPlayer;


    private MediaPlayer.OnCompletionListener mListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Released and nulled before poll, otherwise poll would see a player and stop the
            // chain.
            mediaPlayer.release();
            mediaPlayer = null;
            poll();//继续播放队列中的下一个
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 获取队列中的元素进行播放
     */
    private void poll(){

        // Busy: a new id stays queued until the current sound completes.
        if(mediaPlayer != null){
            return;
        }

        // Returns null on an empty queue, which ends the chain.
        Integer id = playQueue.poll();//take()方法会有阻塞

        if (id != null) {
            if (id == REL_ID_MANUAL_ASSIGN) {
                Toast.makeText(getApplicationContext(), "您有一笔新的宅团外卖订单，请尽快处理！", Toast.LENGTH_SHORT).show();
                // MediaPlayer.create returns null if the sound cannot be prepared, which the check
                // below handles.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.neworder);
            } else if (id == REL_ID_SYSTEM_ASSIGN) {
                Toast.makeText(getApplicationContext(), "您有一笔新的宅团外卖订单，请尽快处理！", Toast.LENGTH_SHORT).show();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.neworder);
            } else if (id == REL_ID_CLOSE_ORDER) {
                Toast.makeText(getApplicationContext(), "你有一笔正在配送的订单被关闭", Toast.LENGTH_SHORT).show();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderclose);
            } else if (id == REL_ID_ORDER_CHANGE){
                Toast.makeText(getApplicationContext(), "您有一笔宅团外卖订单被改派，请注意查看！", Toast.LENGTH_SHORT).show();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.orderchange);
            }
            if(mediaPlayer != null){
                mediaPlayer.setOnCompletionListener(mListener);
                mediaPlayer.start();
            }

            // Posted once for every id taken off the queue, whether or not a sound played.
            EventBus.getDefault().post(new PushOrderEvent());

            // With no sound playing, no completion will call poll(), so the next id is taken now.
            if (mediaPlayer == null) {
                // For example, with the queue [7, 3], 7 plays. On completion 3 is taken, shows
                // nothing and posts the event, then this call finds the queue empty and stops.
                poll();
            }
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which queues nothing.
        if(intent != null){
            // -1 when the extra is missing, and the receiver also sends -1 for an unreadable
            // relId. Neither passes the relId>0 test.
            int relId = intent.getIntExtra("relId", -1);
            if(relId>0){
                playQueue.offer(relId);
                poll();
            }
        }

        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Same foreground setup as the other services, here on channel "112" with notification id
        // 1.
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
    public void onDestroy() {
        // Stops a sound still playing, and ids left in the queue are discarded with the service.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
