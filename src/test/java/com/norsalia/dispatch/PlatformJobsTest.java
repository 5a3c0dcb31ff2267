/*
 * Exercises the jobs that platform events set off: location fixes, the repeating upload alarm, the
 * foreground locating notice, push broadcasts that play sounds and reload lists, connectivity
 * broadcasts, the shared notice dialog, and recreation from saved state. Robolectric only records
 * service starts, so tests take each start with nextService and run the service themselves through
 * a ServiceController. login saves a login, starts the splash, and builds the main tabs from the
 * intent the splash started. push sends the broadcast the push receiver handles and idles the main
 * looper so its work finishes before the next check. Static state, ContactUitls.baseLocation and
 * BaseActivity.event, is read directly to see what the app holds.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.FeedBackAct;
import com.norsalia.dispatch.activitys.HistoryDistanceAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.HistoryOrderListAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.PlayMusicService;
import com.norsalia.dispatch.services.UpdateLocationService;
import com.norsalia.dispatch.ui.NoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs the platform starts: position, its upload by the alarm, the locating notice, order counts,
 * pushes, network changes and a restart from saved state.
 */
public class PlatformJobsTest extends AppTestBase {
    /** rider1's seeded position, and the shop of its waiting-for-pick-up order L2001. */
    private static final double[] HOME = {120.1552, 30.2741};
    /**
     * Moving to SHOP puts the rider at L2001's shop, which is why distances to it later read 0km.
     */
    private static final double[] SHOP = {120.1601, 30.2785};

    @Test
    public void aPlatformFixBecomesThePositionAndTheAlarmUploadsIt() throws Exception {
        setPlatformLocation(HOME[0], HOME[1]);
        MainTabAct main = login().get();
        // The fix set before login is already the app's position; 1e-9 allows only floating-point
        // error.
        assertEquals(HOME[0], ContactUitls.baseLocation.getLongitude(), 1e-9);
        // Taking this start off the queue keeps it from being mistaken for the alarm's start
        // below.
        assertNotNull(nextService(UpdateLocationService.class));
        // Waiting keeps a list load begun at login from racing the position change below.
        waitForLists(main);

        setPlatformLocation(SHOP[0], SHOP[1]);
        // The new fix reaches baseLocation asynchronously, so it is polled.
        waitFor("moved", () -> ContactUitls.baseLocation.getLatitude() == SHOP[1]);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The upload repeats every 60 * 1000 ms, one minute, as an elapsed-realtime wakeup.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // Firing the alarm only records a service start; the test builds the service with that
        // intent and runs startCommand (flags 0, start id 2) to make the upload.
        Robolectric.buildService(UpdateLocationService.class, nextService(UpdateLocationService.class)).create().startCommand(0, 2);
        // The upload's answer shows up as a log line under tag loc.
        waitFor("upload answered", () -> !ShadowLog.getLogsForTag("loc").isEmpty());
        waitConnectionsReleased();

        // The detail's distance to the shop comes from the position the server kept.
        Intent detail = new Intent(app, OrderDetailAct.class).putExtra("logisticsId", "L2001");
        OrderDetailAct act = Robolectric.buildActivity(OrderDetailAct.class, detail).setup().get();
        TextView toShop = act.findViewById(R.id.getGoodsDistanceTv);
        waitFor("detail shown", () -> toShop.getText().length() > 0);
        // 0km because the uploaded position is SHOP, which is also L2001's shop.
        assertEquals("0km", toShop.getText().toString());
    }

    @Test
    public void theLocatingNoticeRunsWhileTheMainTabsAreOpen() throws Exception {
        setPlatformLocation(HOME[0], HOME[1]);
        ActivityController<MainTabAct> main = login();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before the service can post a notification on it.
        assertNotNull(nm.getNotificationChannel("locate"));
        Service notice = Robolectric.buildService(ForeGroundService.class, nextService(ForeGroundService.class)).create().startCommand(0, 1).get();
        assertEquals(110, shadowOf(notice).getLastForegroundNotificationId());
        Notification n = shadowOf(notice).getLastForegroundNotification();
        assertEquals("locate", n.getChannelId());
        assertEquals("正在后台定位", shadowOf(n).getContentTitle());

        main.pause().stop().destroy();
        // Destroying the main tabs stops the locating service: it is the next stop Robolectric
        // recorded.
        assertEquals(ForeGroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aDispatchPushPlaysItsSoundAndReloadsTheDeliveringList() throws Exception {
        setPlatformLocation(HOME[0], HOME[1]);
        MainTabAct main = login().get();
        // Tab 1 is the delivering list, whose two orders include L2001 waiting for pick-up.
        tab(main, 1).performClick();
        RecyclerView list = main.findViewById(R.id.order_list_rv);
        waitFor("delivering list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Not 0km before moving, so 0km later proves the list reloaded with the new position.
        assertNotEquals("0km", pickDistance(main));
        setPlatformLocation(SHOP[0], SHOP[1]);
        waitFor("moved", () -> ContactUitls.baseLocation.getLatitude() == SHOP[1]);

        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source is given 1000 ms of media so preparing it succeeds; each created player is
        // recorded in players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<PlayMusicService> music = null;
        // Both arrays are indexed by relId - 5: ids 5 and 6 share the new-order sound, 7 the
        // closed sound, 8 the changed sound.
        int[] sounds = {R.raw.neworder, R.raw.neworder, R.raw.orderclose, R.raw.orderchange};
        String[] toasts = {"您有一笔新的宅团外卖订单，请尽快处理！", "您有一笔新的宅团外卖订单，请尽快处理！",
                "你有一笔正在配送的订单被关闭", "您有一笔宅团外卖订单被改派，请注意查看！"};
        for (int relId = 5; relId <= 8; relId++) {
            push("{\"type\":\"5\",\"relId\":\"" + relId + "\"}");
            Intent start = nextService(PlayMusicService.class);
            // The first push builds the service and later ones reuse it through withIntent, so one
            // service instance receives every start.
            music = music == null ? Robolectric.buildService(PlayMusicService.class, start).create() : music.withIntent(start);
            music.startCommand(0, relId);
            assertEquals(toasts[relId - 5], ShadowToast.getTextOfLatestToast());
            assertEquals(sounds[relId - 5], players.get(players.size() - 1).getSourceResId());
            // Completing the player lets the service move on to its next queued sound.
            players.get(players.size() - 1).invokeCompletionListener();
        }
        waitFor("list reloaded", () -> "0km".equals(pickDistance(main)));

        // An id without a sound, queued behind a playing one, doesn't hold up the id after it.
        for (int relId : new int[]{5, 9, 6}) {
            push("{\"type\":\"5\",\"relId\":\"" + relId + "\"}");
            // Id 5 starts playing while 9 and 6 wait behind it.
            music.withIntent(nextService(PlayMusicService.class)).startCommand(0, relId);
        }
        int played = players.size();
        // Finishing 5's player must create exactly one new player, for 6's new-order sound, so 9
        // was skipped without stalling the queue.
        players.get(played - 1).invokeCompletionListener();
        assertEquals(played + 1, players.size());
        assertEquals(R.raw.neworder, players.get(played).getSourceResId());

        push("{\"type\":\"3\",\"relId\":\"5\"}");
        // A type 3 push must start no music; the loop drains every recorded start and checks each.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(PlayMusicService.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void networkChangesReachTheNewestActivity() throws Exception {
        MainTabAct main = login().get();
        // The main tabs register themselves as the static network listener.
        assertTrue(BaseActivity.event == main);
        List<Integer> seen = new ArrayList<>();
        // A recorder replaces the activity so each network code delivered can be checked in order.
        BaseActivity.event = seen::add;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        for (int type : types) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling after each broadcast delivers it before the next network type is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No active network must be reported as NETWORK_NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("three changes", () -> seen.size() == 3);
        assertEquals(ContactUitls.NETWORK_WIFI, (int) seen.get(0));
        assertEquals(ContactUitls.NETWORK_MOBILE, (int) seen.get(1));
        assertEquals(ContactUitls.NETWORK_NONE, (int) seen.get(2));
    }

    @Test
    public void noticesSetTheirOwnButtonsAndAClosingScreenShowsNoDialogAndLeavesNone() throws Exception {
        ActivityController<MainTabAct> main = login();
        BaseFragment me = (BaseFragment) main.get().getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        NoticeDialog.DialogBtnClickListener none = new NoticeDialog.DialogBtnClickListener() {
            public void cancelBtn() { }
            public void sureBtn() { }
        };
        // The notices share one dialog: each sets its own buttons over the one before.
        me.activityNoticeDialog("a", none);
        Dialog notice = ShadowDialog.getLatestDialog();
        me.showNoticeDialog("b", none);
        // The same dialog object now shows both a cancel and a confirm button.
        assertEquals("取消|确定", buttons(notice));
        me.showPhoneNoticeDialog("0571-88001234", none);
        assertEquals("取消|呼叫", buttons(notice));
        me.activityNoticeDialog("c", none);
        // The activity notice leaves one button: cancel shows its own text and confirm is hidden.
        assertEquals("好的|", buttons(notice));
        notice.dismiss();

        // Once the screen is finishing a late notice shows nothing; destroyed, it leaves no dialog
        // showing and no longer hears network changes.
        me.showLoading();
        Dialog fragmentLoading = ShadowDialog.getLatestDialog();
        main.get().showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        main.get().finish();
        main.get().showNoticeDialog("d", false, true, Gravity.START, none);
        // On a finishing activity no notice is built, so the latest dialog is still the loading
        // one.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        me.activityNoticeDialog("e", none);
        // The fragment's late notice does not bring the shared dialog back either.
        assertFalse(notice.isShowing());
        main.pause().stop().destroy();
        assertFalse(loading.isShowing() || fragmentLoading.isShowing());
        // Destroy closes both loading dialogs and clears the static listener, so later network
        // changes reach nothing.
        assertNull(BaseActivity.event);
    }

    /**
     * Joins the cancel and confirm texts with a bar, giving an empty side for a hidden view;
     * cancel shown as the only button gives its text followed by a bare bar.
     */
    private static String buttons(Dialog d) {
        String b = "";
        for (int id : new int[]{R.id.cancel_tv, R.id.sure_tv}) {
            TextView t = d.findViewById(id);
            b += (id == R.id.sure_tv ? "|" : "") + (t.getVisibility() == View.VISIBLE ? t.getText() : "");
        }
        return b;
    }

    @Test
    public void anActivityRecreatedFromSavedStateRestartsAtTheSplash() throws Exception {
        setPlatformLocation(HOME[0], HOME[1]);
        ActivityController<MainTabAct> main = login();
        // Recreating with saved state must restart at the splash in a fresh task, with exactly
        // NEW_TASK and CLEAR_TASK set.
        main.recreate();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeAct.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // So do the screens that bind or resume views of their own.
        for (Class<? extends Activity> type : new Class[]{MessageDetailAct.class, NewGuideAct.class, FeedBackAct.class, OrderDetailAct.class,
                HistoryOrderAct.class, HistoryDistanceAct.class, HistoryOrderListAct.class}) {
            // Every screen gets the same logisticsId extra and is recreated right after setup.
            Robolectric.buildActivity(type, new Intent(app, type).putExtra("logisticsId", "L2001")).setup().recreate();
            // The screen's simple name is the assertion message, so a failure names which screen
            // did not restart.
            assertEquals(type.getSimpleName(), WelcomeAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Logs in as LoginAct saved it and opens the main tabs the splash screen starts. */
    private ActivityController<MainTabAct> login() throws Exception {
        // Saved as the login screen saves it, so the splash skips login.
        saveLogin("rider1", "123456");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        // peek leaves the intent queued for getNextStartedActivity below to take.
        waitFor("main tabs started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabAct.class.getName(), intent.getComponent().getClassName());
        // Built from the splash's own intent, so any extras it set reach the main tabs.
        return Robolectric.buildActivity(MainTabAct.class, intent).setup();
    }

    /** The next start of that service (Robolectric records starts; the test runs them). */
    private Intent nextService(Class<? extends Service> type) {
        Intent i = shadowOf(app).getNextStartedService();
        // Starts of other services are taken off the queue and dropped while searching.
        while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedService();
        }
        // Fails the test when no start of that service is queued.
        assertNotNull(type.getSimpleName() + " started", i);
        return i;
    }

    private void push(String extra) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.EXTRA", extra);
        // Limited to the app's package so only its receiver gets the push; the idle then runs that
        // receiver.
        app.sendBroadcast(push.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the grab pool and the delivering list have loaded, so no load is in flight. */
    private void waitForLists(MainTabAct main) throws Exception {
        // Both adapters must be set, as each list installs one only once its load answers.
        waitFor("lists loaded", () -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.order_list_rv)).getAdapter() != null);
    }

    /** A bottom tab: its title, then its badge. */
    private ViewGroup tab(MainTabAct main, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0);
        // The bar's first child is the row of tabs; index picks one.
        return (ViewGroup) row.getChildAt(index);
    }

    /** The distance to the shop shown on the delivering list's order waiting for pick-up. */
    private String pickDistance(MainTabAct main) {
        RecyclerView rv = main.findViewById(R.id.order_list_rv);
        // Only bound rows are searched; the first visible distance view is taken, and null is
        // returned before any row shows one.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.getGoodsDistanceTv);
            if (tv.getVisibility() == View.VISIBLE) {
                return tv.getText().toString();
            }
        }
        return null;
    }
}
