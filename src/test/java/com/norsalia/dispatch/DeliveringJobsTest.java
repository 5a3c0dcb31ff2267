package com.norsalia.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.zt.lib.api.HostApiUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dispatchserver.DispatchServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivering tab (DispatchFragment) and the order detail, as rider1 (one order waiting for
 * pick-up, one for delivery, route planning on in A001) and rider3 (no area) see them.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class DeliveringJobsTest extends AppTestBase {
    /** The shop of L2001, rider1's order not yet picked up. */
    private static final String SHOP = "老街小馄饨（文三路店）";
    /** rider1's route: the order to deliver nearby, then the shop. */
    private static final String ROUTE = "阿婆手工面," + SHOP;
    private MainTabAct main;
    private View root;

    @After
    public void resetSchedulers() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Logs in as LoginAct leaves it saved, starts the app and opens the 配送中 tab. */
    private void openDelivering(String account, boolean withPosition) throws Exception {
        if (withPosition) {
            setPlatformLocation(120.1552, 30.2741);
        }
        main = showWindow(login(account));
        root = main.getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName()).getView();
        selectBottomTab(1);
    }

    /**
     * Robolectric never passes on the window manager's word that an activity's window is visible
     * (ViewRootImpl.dispatchAppVisibility), so views that run only in a visible window, like the
     * Chronometer, would stay still. This gives it as the platform does.
     */
    private static <T extends Activity> T showWindow(T activity) throws Exception {
        Object root = activity.getWindow().getDecorView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void selectBottomTab(int index) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0);
        bar.getChildAt(index).performClick();
    }

    /** The shown TextView under v with exactly this text, or null. */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private RecyclerView list() {
        return root.findViewById(R.id.order_list_rv);
    }

    /** The list's rows, by shop name; null when the list is hidden. */
    private String rows() {
        if (!list().isShown() || list().getAdapter() == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            b.append(i == 0 ? "" : ",").append(text(list().getChildAt(i), R.id.shop_name_tv));
        }
        return b.toString();
    }

    /** The row of the order from this shop. */
    private View row(String shop) {
        for (int i = 0; i < list().getChildCount(); i++) {
            if (shop.equals(text(list().getChildAt(i), R.id.shop_name_tv))) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private void waitRows(String shops) throws Exception {
        waitFor("rows " + shops, () -> shops.equals(rows()));
    }

    /** The items of the bottom sheet (ActionSheetDialog) the app shows next. */
    private View sheet() throws Exception {
        waitFor("a sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content_ll) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content_ll);
    }

    /** The sheet's title, then its items. */
    private String sheetText() throws Exception {
        ViewGroup items = (ViewGroup) sheet();
        StringBuilder b = new StringBuilder(text(items.getRootView(), R.id.sheet_title_tv));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView) {
                b.append("|").append(((TextView) items.getChildAt(i)).getText());
            }
        }
        return b.toString();
    }

    /** Action and data of the last activity the app started since the previous call. */
    private String started() {
        String last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i.getAction() + " " + i.getData();
        }
        return last;
    }

    private String msg(int tab) {
        CommonTabLayout tabs = root.findViewById(R.id.tab_layout);
        return tabs.getMsgView(tab).getVisibility() == View.VISIBLE ? tabs.getMsgView(tab).getText().toString() : "";
    }

    @Test
    public void deliveringListShowsTheTabsWithCountsAndTheRoutePlanningList() throws Exception {
        openDelivering("rider1", true);
        // A001 has route planning on: showing the tab switches to the route-planning list.
        waitRows(ROUTE);
        assertEquals("全部订单", text(root, R.id.back_tv));
        assertEquals(View.GONE, root.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("211", text(root, R.id.task_places_number_tv) + text(root, R.id.wait_pick_number_tv)
                + text(root, R.id.wait_send_number_tv));

        click(root.findViewById(R.id.back_tv));
        waitRows(SHOP);
        assertEquals("路线规划", text(root, R.id.back_tv));
        assertEquals("已到店", text(row(SHOP), R.id.operate_btn));
        assertEquals("1", msg(0));
        assertEquals("1", msg(1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        waitRows("阿婆手工面");
        assertEquals("已送达", text(row("阿婆手工面"), R.id.operate_btn));
        assertEquals("郑女士", text(row("阿婆手工面"), R.id.rev_name_tv));

        // With the server out of reach the error view offers a retry.
        String host = System.getProperty("dispatch.host");
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("dispatch.host", "http://127.0.0.1:" + s.getLocalPort());
        }
        click(tabs.getChildAt(0));
        waitFor("error view", () -> find(root, "重新加载") != null);
        assertNull(rows());
        System.setProperty("dispatch.host", host);
        click(find(root, "重新加载"));
        waitRows(SHOP);

        // Checked with the server, route planning comes back; so it does when the tab is shown again.
        click(root.findViewById(R.id.back_iv));
        waitFor("route list", () -> "全部订单".equals(text(root, R.id.back_tv)) && ROUTE.equals(rows()));
        click(root.findViewById(R.id.back_tv));
        waitRows(SHOP);
        selectBottomTab(2);
        selectBottomTab(1);
        waitFor("route list again", () -> "全部订单".equals(text(root, R.id.back_tv)) && ROUTE.equals(rows()));
    }

    /** A list refused by HTTP status is closed; an unreadable one offers the retry too. */
    @Test
    public void aListThatFailsOffersARetryAndReleasesItsConnection() throws Exception {
        openDelivering("rider1", true);
        waitRows(ROUTE);
        breakCall("intelligentDelivery", 500);
        click(root.findViewById(R.id.back_tv));
        waitFor("error view", () -> find(root, "重新加载") != null);
        waitConnectionsReleased();
        breakCall("intelligentDelivery", 203);
        click(find(root, "重新加载"));
        waitFor("error view again", () -> find(root, "重新加载") != null);
    }

    @Test
    public void noPositionNoAreaAndNoServiceNumberEachTellTheRider() throws Exception {
        openDelivering("rider3", false);
        waitFor("no position toast", () -> app.getString(R.string.no_location).equals(toastText()));
        assertNotNull(find(root, "暂无数据"));
        // rider3 has no area, so route planning is off.
        click(root.findViewById(R.id.back_tv));
        waitFor("close dialog", () -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统未开启智能派单") != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        assertEquals("路线规划", text(root, R.id.back_tv));
        click(root.findViewById(R.id.right_tv));
        assertEquals("获取调度电话失败", toastText());
        assertNull(started());
    }

    @Test
    public void anOrderGoesFromTheShopToTheCustomerAndIntoHistory() throws Exception {
        openDelivering("rider1", true);
        waitRows(ROUTE);
        click(root.findViewById(R.id.back_tv));
        waitRows(SHOP);

        click(find(row(SHOP), "已到店"));
        waitFor("arrived", () -> "已取货".equals(text(row(SHOP), R.id.operate_btn)));
        waitFor("timer at 00:00", () -> "00:00".equals(text(row(SHOP), R.id.time_tick_tv)));
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("00:03", text(row(SHOP), R.id.time_tick_tv));

        click(find(row(SHOP), "已取货"));
        assertEquals(app.getString(R.string.get_goods_warning) + "|确认已取货", sheetText());
        click(find(sheet(), "确认已取货"));
        waitFor("picked up", () -> find(root, "暂无数据") != null);
        assertEquals("", msg(0));
        assertEquals("2", msg(1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(1));
        waitFor("two to deliver", () -> rows() != null && rows().contains(SHOP) && list().getChildCount() == 2);
        click(find(row(SHOP), "已送达"));
        assertEquals(app.getString(R.string.send_goods_warning) + "|确认已送达", sheetText());
        click(find(sheet(), "确认已送达"));
        waitRows("阿婆手工面");
        assertEquals("1", msg(1));

        String[] today = new SimpleDateFormat("yyyy-MM MM-dd").format(new Date()).split(" ");
        HashMap<String, Object> p = new HashMap<>();
        p.put("historyMonth", today[0]);
        p.put("historyDate", today[1]);
        String history = OkHttpUtils.getInstance().doPostExcute(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "historyOrder", "queryHistoryOrderList", p).body().string();
        assertTrue(history, history.contains("\"logisticsId\":\"L2001\""));
    }

    /** Arrived at the shop after route planning was closed, or with the check refused. */
    @Test
    public void arrivingWhenTheRouteCheckFailsSaysSo() throws Exception {
        openDelivering("rider1", true);
        waitRows(ROUTE);
        record("areas", "areaCode", "A001").put("intelligentOpen", false);
        click(find(row(SHOP), "已到店"));
        waitFor("close dialog", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统已关闭智能派单模式，返回抢单模式") != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        waitRows(SHOP);
        assertEquals("已到店", text(row(SHOP), R.id.operate_btn));

        record("areas", "areaCode", "A001").put("intelligentOpen", true);
        click(root.findViewById(R.id.back_iv));
        waitRows(ROUTE);
        // The server ended the rider's session meanwhile.
        record("riders", "account", "rider1").put("userKey", "ended");
        click(find(row(SHOP), "已到店"));
        waitFor("refusal", () -> "请重新登录".equals(toastText()));
        assertEquals("已到店", text(row(SHOP), R.id.operate_btn));
    }

    @Test
    public void aRowReportsAnExceptionAndCallsTheShopTheCustomerAndTheDispatcher() throws Exception {
        openDelivering("rider1", true);
        waitRows(ROUTE);
        // A tap between a reload of the rows and their next layout has no position: it does nothing.
        Dialog shown = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.operate_btn, R.id.call_tv, R.id.call_tv_value, R.id.report_tv, R.id.content_layout}) {
            list().getAdapter().notifyDataSetChanged();
            row(SHOP).findViewById(id).performClick();
        }
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        assertNull(started());
        // In the route-planning list each of these first checks that the mode is still on.
        click(find(row(SHOP), "异常上报"));
        assertEquals("请选择异常原因|商家出餐慢|联系不上顾客|顾客地址错误|车辆故障", sheetText());
        click(find(sheet(), "商家出餐慢"));
        waitFor("report sent", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Sent as an exception, the report leaves the order where it was (a refusal would toast).
        waitRows(ROUTE);
        assertEquals("已到店", text(row(SHOP), R.id.operate_btn));
        assertNull(toastText());

        click(find(row(SHOP), "联系商家"));
        assertEquals("选择商家客服电话|0571-86660001", sheetText());
        click(find(sheet(), "0571-86660001"));
        assertEquals(Intent.ACTION_DIAL + " tel:0571-86660001", started());
        click(find(row(SHOP), "联系用户"));
        assertEquals("联系用户|13800000101", sheetText());
        click(find(sheet(), "13800000101"));
        assertEquals(Intent.ACTION_DIAL + " tel:13800000101", started());
        click(root.findViewById(R.id.right_tv));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0571-88001234"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        assertEquals(Intent.ACTION_DIAL + " tel:0571-88001234", started());
    }

    @Test
    public void orderDetailShowsTheOrderOnTheMapAndWorksIt() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A navigation app to take the map's navigation intent.
        ComponentName navi = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.NaviActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(navi);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(navi, filter);

        openDelivering("rider1", true);
        waitRows(ROUTE);
        click(row(SHOP));
        OrderDetailAct detail = next(OrderDetailAct.class);
        assertEquals("L2001", detail.getIntent().getStringExtra("logisticsId"));
        View d = detail.getWindow().getDecorView();
        waitFor("detail", () -> "DD20240101".equals(text(d, R.id.order_number_tv)));
        assertEquals(SHOP, text(d, R.id.shop_name_tv));
        assertEquals("核对编号：F05", text(d, R.id.check_number_tv));
        assertNotNull(find(d.findViewById(R.id.goods_layout), "虾肉馄饨"));
        assertEquals("已到店", text(d, R.id.operate_btn));
        View map = d.findViewById(R.id.psy_mv);
        waitFor("shop, customer and rider markers", () -> markers(map).size() == 3);
        assertNotNull(find(map, "距离商家679m"));

        // The first distance poll, with the rider now at the shop.
        setPlatformLocation(120.1601, 30.2785);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor("polled distance", () -> find(map, "距离商家0m") != null);
        // Each repeat 30 seconds on sends where the rider is then: the next fix, a minute on,
        // is home.
        Location home = new Location(LocationManager.GPS_PROVIDER);
        home.setLongitude(120.1552);
        home.setLatitude(30.2741);
        home.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(1));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(home);
        waitFor("polled again", () -> {
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            return find(map, "距离商家679m") != null;
        });

        click(map);
        assertEquals(Intent.ACTION_VIEW + " androidamap://navi?sourceApplication=" + CommonApplication.APP_NAME
                + "&lat=30.2785&lon=120.1601&dev=0&style=2", started());

        click(d.findViewById(R.id.operate_btn));
        waitFor("arrived", () -> "已取货".equals(text(d, R.id.operate_btn)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.time_tick_tv).getVisibility());
        click(d.findViewById(R.id.operate_btn));
        click(find(sheet(), "确认已取货"));
        waitFor("picked up", () -> "已送达".equals(text(d, R.id.operate_btn)));
        click(map);
        assertTrue(started().contains("&lat=30.2810&lon=120.1570&"));

        click(d.findViewById(R.id.report_tv));
        click(find(sheet(), "车辆故障"));
        waitFor("report closes the detail", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor("list reloaded", () -> "02".equals(text(root, R.id.wait_pick_number_tv) + text(root, R.id.wait_send_number_tv)));

        click(row(SHOP));
        OrderDetailAct again = next(OrderDetailAct.class);
        View d2 = again.getWindow().getDecorView();
        waitFor("detail", () -> "已送达".equals(text(d2, R.id.operate_btn)));
        click(d2.findViewById(R.id.operate_btn));
        click(find(sheet(), "确认已送达"));
        waitFor("delivery closes the detail", again::isFinishing);
        shadowOf(main).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        waitRows("阿婆手工面");
    }

    @Test
    public void orderDetailMarksTheShopWhoseLogoFails() throws Exception {
        // L2001's shop has no logo on the server: its picture answers 404.
        record("orders", "logisticsId", "L2001").remove("shopLogo");
        setPlatformLocation(120.1552, 30.2741);
        login("rider1");
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class,
                new Intent(app, OrderDetailAct.class).putExtra("logisticsId", "L2001")).setup().get();
        View map = detail.findViewById(R.id.psy_mv);
        waitFor("shop, customer and rider markers", () -> markers(map).size() == 3);
    }

    /** The replacement server's record whose key has this value, from one of its lists. */
    @SuppressWarnings("unchecked")
    private JSONObject record(String list, String key, String value) throws Exception {
        Field f = DispatchServer.class.getDeclaredField(list);
        f.setAccessible(true);
        for (JSONObject o : (List<JSONObject>) f.get(server)) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** The markers on the map stand-in, which draws none of them. */
    private static List<?> markers(View mapView) throws Exception {
        AMap map = ((MapView) mapView).getMap();
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<?>) f.get(map);
    }
}
