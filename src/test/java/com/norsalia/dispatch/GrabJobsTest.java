package com.norsalia.dispatch;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.services.GetOrderCountService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dispatchserver.DispatchServer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs with their badges, the grab pool and grabbing an order. */
public class GrabJobsTest extends AppTestBase {

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void mainTabsSwitchFragmentsShowCountsAndLeaveOnTwoBacks() throws Exception {
        MainTabAct main = login("rider1", true);
        ViewGroup content = main.findViewById(R.id.main_content_ll);
        Fragment order = fragment(main, OrderFragment.class);
        Fragment dispatch = fragment(main, DispatchFragment.class);
        Fragment mine = fragment(main, MineFragment.class);
        for (Fragment f : new Fragment[]{order, dispatch, mine}) {
            assertTrue(f.getView().getParent() == content);
        }
        assertEquals("待抢单", ((TextView) tab(main, 0).getChildAt(0)).getText().toString());

        // The count service as MainTabAct starts it: five in the pool, two delivering, unread messages.
        Robolectric.buildService(GetOrderCountService.class, nextService()).create().startCommand(0, 1);
        waitFor("grab badge", () -> "5".equals(badge(main, 0).getText().toString()));
        assertEquals("2", badge(main, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(main, 2).getVisibility());
        assertEquals("", badge(main, 2).getText().toString());

        click(tab(main, 1));
        assertTrue(!dispatch.isHidden() && order.isHidden() && mine.isHidden());
        click(tab(main, 2));
        assertTrue(!mine.isHidden() && dispatch.isHidden());
        click(tab(main, 0));
        assertTrue(!order.isHidden() && mine.isHidden());

        // The first Back only warns; a second one within two seconds leaves.
        back(main);
        assertEquals("再按一次退出骑手配送", toastText());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void poolShowsPagesRefreshesAndLoadsMoreWhatEverThePollDid() throws Exception {
        // Eight more pool orders: thirteen, so the pool has a second page.
        addEightPoolOrders();
        MainTabAct main = login("rider1", true);
        View pool = fragment(main, OrderFragment.class).getView();
        RecyclerView list = pool.findViewById(R.id.recyclerView);
        waitFor("first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("3幢1单元502", text(first, R.id.user_address));
        assertEquals("0.68Km", text(first, R.id.get_distance_tv));
        assertEquals("0.96Km", text(first, R.id.send_distance_tv));
        assertEquals("相距1.04km", text(first, R.id.distance_tv));
        String countdown = text(first, R.id.counttimer_pickorder_tv);
        assertTrue(countdown, countdown.matches("抢单  (01:00:00|59:\\d\\d)"));

        // Pull down: another rider took L1001 meanwhile, so the first page starts with L1002.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        order("L1001").put("rider", "rider2");
        ViewGroup spring = pool.findViewById(R.id.spring_view);
        pull(spring, 300);
        waitFor("refreshed", () -> !edge(spring, DefaultHeader.class).isShown() && list.isShown()
                && "B座1203".equals(text(list.getChildAt(0), R.id.user_address)));
        assertEquals(10, list.getAdapter().getItemCount());

        // The 30 s poll of the first page shows L1002 taken too, and the next load-more still
        // asks for page 2.
        order("L1002").put("rider", "rider2");
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor("polled", () -> list.isShown() && "7号楼312寝室".equals(text(list.getChildAt(0), R.id.user_address)));

        // Pull up at the bottom: page 2 brings the last order; the empty page 3 keeps the rows.
        for (int rows : new int[]{11, 11}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            pull(spring, -300);
            waitFor("loaded more", () -> !edge(spring, DefaultFooter.class).isShown());
            assertEquals(rows, list.getAdapter().getItemCount());
        }
        assertEquals("加单8", text(list.getLayoutManager().findViewByPosition(10), R.id.user_address));

        // A load-more that fails finishes the footer and says so; the rows stay.
        server.stop();
        pull(spring, -300);
        waitFor("failed load more", () -> !edge(spring, DefaultFooter.class).isShown()
                && app.getString(R.string.bad_network).equals(toastText()));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aPoolRowScrolledAwayAndBackGoesOnCountingDown() throws Exception {
        // Thirteen orders, so the first row leaves the screen; no poll reloads them meanwhile.
        addEightPoolOrders();
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        RecyclerView list = fragment(login("rider1", true), OrderFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        String shown = text(list.getChildAt(0), R.id.counttimer_pickorder_tv);
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        // The old timer showed its last tick; the row bound again shows the time left now, at
        // most a second less than that, never the full hour again.
        String again = text(list.getChildAt(0), R.id.counttimer_pickorder_tv);
        int left = secondsLeft(again);
        assertTrue(shown + " then " + again, left <= secondsLeft(shown) && left >= secondsLeft(shown) - 1);
    }

    private static int secondsLeft(String countdown) {
        String[] f = countdown.substring(countdown.lastIndexOf(' ') + 1).split(":");
        return Integer.parseInt(f[f.length - 2]) * 60 + Integer.parseInt(f[f.length - 1]) + (f.length > 2 ? Integer.parseInt(f[0]) * 3600 : 0);
    }

    @Test
    public void poolPanelsForNoPositionOffDutyNoAreaAndAnEmptyPool() throws Exception {
        orders().removeIf(o -> o.getIntValue("status") == 0);
        View pool = fragment(login("rider1", false), OrderFragment.class).getView();
        assertEquals(app.getString(R.string.no_location), toastText());
        assertTrue(pool.findViewById(R.id.empty_desc).isShown());

        MainTabAct main = login("rider2", true);
        pool = fragment(main, OrderFragment.class).getView();
        assertEquals("下班中", text(pool, R.id.title_tv));
        assertFalse(pool.findViewById(R.id.spring_view).isShown());
        assertEquals(app.getString(R.string.you_are_off_work), text(pool, R.id.state_error_title));
        // Shown again, the pool stays off work and polls nothing.
        click(tab(main, 2));
        click(tab(main, 0));
        assertEquals(0, polls(main));

        // rider3 has no area: the server's "0002" answer says so too, and stops the poll.
        main = login("rider3", true);
        View noArea = fragment(main, OrderFragment.class).getView();
        waitFor("no area answer", () -> !noArea.findViewById(R.id.spring_view).isShown());
        assertEquals("暂无配送区域", toastText());
        assertEquals(app.getString(R.string.no_area_now), text(noArea, R.id.state_error_title));
        assertEquals(0, polls(main));

        View empty = fragment(login("rider1", true), OrderFragment.class).getView().findViewById(R.id.empty_desc);
        waitFor("empty pool", empty::isShown);
    }

    @Test
    public void grabbingMovesTheOrderToPickUpAndATakenOrderIsRefused() throws Exception {
        MainTabAct main = login("rider1", true);
        RecyclerView list = fragment(main, OrderFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("pool", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Another rider takes L1002 (the second row) before this rider taps it.
        order("L1002").put("rider", "rider2");
        list.getChildAt(1).findViewById(R.id.counttimer_pickorder_tv).performClick();
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("手慢了，该订单已被抢走", ((TextView) refusal.findViewById(R.id.dialog_content_tv)).getText().toString());
        refusal.dismiss();
        waitFor("pool reloaded", () -> list.getAdapter().getItemCount() == 4);

        list.getChildAt(0).findViewById(R.id.counttimer_pickorder_tv).performClick();
        waitFor("grabbed", () -> "抢单成功".equals(toastText()));
        waitFor("pool reloaded", () -> list.getAdapter().getItemCount() == 3 && "7号楼312寝室".equals(text(list.getChildAt(0), R.id.user_address)));
        assertEquals("120.1552,30.2741", order("L1001").getString("grabPoint"));

        // The delivering tab (route mode: the server's active orders): L1001 waits for pick-up
        // there, and the tab's badge follows the list.
        click(tab(main, 1));
        View dispatch = fragment(main, DispatchFragment.class).getView();
        RecyclerView active = dispatch.findViewById(R.id.order_list_rv);
        waitFor("delivering list", () -> active.getAdapter().getItemCount() == 3);
        assertEquals("2", text(dispatch, R.id.wait_pick_number_tv));
        active.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3幢1单元502", text(active.getLayoutManager().findViewByPosition(1), R.id.receive_address_tv));
        assertEquals("3", badge(main, 1).getText().toString());
    }

    /** A grab whose answer is cut off, refused by HTTP status, empty or not JSON. */
    @Test
    public void aFailedGrabSaysSoAndReleasesItsConnection() throws Exception {
        RecyclerView list = fragment(login("rider1", true), OrderFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("pool", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        for (int status : new int[]{200, 500, 204, 203}) {
            breakCall("logisticsOpe", status);
            ShadowToast.reset();
            list.getChildAt(0).findViewById(R.id.counttimer_pickorder_tv).performClick();
            waitFor("refusal " + status, () -> "抢单失败".equals(toastText()));
        }
        waitConnectionsReleased();
    }

    /** Logs in as LoginAct saved it, from the splash; located at rider1's seeded point or not. */
    private MainTabAct login(String account, boolean located) throws Exception {
        if (located) {
            setPlatformLocation(120.1552, 30.2741);
        }
        return login(account);
    }

    /** The pool's running requests and polls. */
    private static int polls(MainTabAct main) throws Exception {
        Field f = OrderFragment.class.getDeclaredField("disposables");
        f.setAccessible(true);
        return ((CompositeDisposable) f.get(fragment(main, OrderFragment.class))).size();
    }

    private static Fragment fragment(MainTabAct main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** A bottom tab: its title, then its badge. */
    private static ViewGroup tab(MainTabAct main, int index) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(index);
    }

    private static TextView badge(MainTabAct main, int index) {
        return (TextView) tab(main, index).getChildAt(1);
    }

    private android.content.Intent nextService() {
        android.content.Intent i = shadowOf(app).getNextStartedService();
        while (!GetOrderCountService.class.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedService();
        }
        return i;
    }

    private static void back(MainTabAct main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View edge(ViewGroup spring, Class<? extends View> type) {
        for (int i = 0; i < spring.getChildCount(); i++) {
            if (type.isInstance(spring.getChildAt(i))) {
                return spring.getChildAt(i);
            }
        }
        return null;
    }

    /** Eight copies of L1004 as L1901..L1908, living at 加单1..加单8. */
    private void addEightPoolOrders() throws Exception {
        JSONObject l1004 = order("L1004");
        for (int i = 1; i <= 8; i++) {
            JSONObject o = (JSONObject) l1004.clone();
            o.put("logisticsId", "L190" + i);
            o.put("revAddress", "加单" + i);
            orders().add(o);
        }
    }

    /** The replacement server's orders (the test seeds or changes a few through them). */
    @SuppressWarnings("unchecked")
    private List<JSONObject> orders() throws Exception {
        Field f = DispatchServer.class.getDeclaredField("orders");
        f.setAccessible(true);
        return (List<JSONObject>) f.get(server);
    }

    private JSONObject order(String id) throws Exception {
        for (JSONObject o : orders()) {
            if (id.equals(o.getString("logisticsId"))) {
                return o;
            }
        }
        return null;
    }
}
