/*
 * Robolectric tests for the screens the Me tab opens: history by month, day, distance and order;
 * statistics tabs; health pictures; the guide; settings cache; and feedback. openMe logs a rider
 * in and returns the Me fragment, whose rows are clicked and followed with next(...). The expected
 * values come from the server's fixed orders, placed relative to today, so some figures depend on
 * whether today is the 1st. The failure tests break one named call per status and check the error
 * view or toast, loadingHidden() and, where called, that connections are released. editAnswers
 * replaces OkHttpUtils' private client with one that rewrites every response body.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.FeedBackAct;
import com.norsalia.dispatch.activitys.HeathAct;
import com.norsalia.dispatch.activitys.HistoryDistanceAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.HistoryOrderDetailAct;
import com.norsalia.dispatch.activitys.HistoryOrderListAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.fragments.LastMonthFragment;
import com.norsalia.dispatch.fragments.OldMonthFragment;
import com.norsalia.dispatch.fragments.YesterdayFragment;
import com.norsalia.dispatch.net.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.UnaryOperator;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the 我 tab opens: history, statistics, health pictures, guide, settings, feedback.
 */
public class MeScreensJobsTest extends MeTestBase {
    /**
     * Formats a date the way day rows and the day screen's title show it, so rows can be found by
     * their text.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM月dd日");

    @Test
    public void historyMonthsDaysByDistanceOrderListAndDetail() throws Exception {
        click(openMe("rider1").getView().findViewById(R.id.history_ll));
        HistoryOrderAct months = next(HistoryOrderAct.class);
        RecyclerView rv = months.findViewById(R.id.recyclerView);
        // A set adapter means the months' answer has arrived.
        waitFor("the months", () -> rv.getAdapter() != null);
        // L3004 and L3005 were delivered last month on the 12th and the 20th.
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        assertNotNull(row(rv, lastMonth.format(DateTimeFormatter.ofPattern("yyyy年MM月"))));
        // Each day row's num_tv shows the day's count, here one order on each of the two days.
        assertEquals("完成1单", text(row(rv, lastMonth.withDayOfMonth(20).format(DAY)), R.id.num_tv));
        assertEquals("完成1单", text(row(rv, lastMonth.withDayOfMonth(12).format(DAY)), R.id.num_tv));

        // Yesterday: L3001 (鲜果时光, 0.75 km, 12:10) and L3002 (川味小厨, 1.87 km, 18:40).
        String yesterday = LocalDate.now().minusDays(1).format(DAY);
        row(rv, yesterday).performClick();
        HistoryDistanceAct byDistance = next(HistoryDistanceAct.class);
        RecyclerView drv = byDistance.findViewById(R.id.recyclerView);
        waitFor("the day by distance", () -> drv.getAdapter() != null);
        // Runs the looper so the RecyclerView has laid out children before getChildAt is used.
        shadowOf(getMainLooper()).idle();
        assertEquals(yesterday, text(byDistance.getWindow().getDecorView(), R.id.title_tv));
        // The first child is the 0.75 km shop and the last is the 1.87 km one, so the day is shown
        // nearest first.
        assertEquals("鲜果时光", text(drv.getChildAt(0), R.id.shop_name));
        assertEquals("川味小厨", text(drv.getChildAt(drv.getChildCount() - 1), R.id.shop_name));

        // right_tv switches to the order list and finishes the by-distance screen instead of
        // stacking on it.
        click(byDistance.findViewById(R.id.right_tv));
        assertTrue(byDistance.isFinishing());
        HistoryOrderListAct list = next(HistoryOrderListAct.class);
        RecyclerView lrv = list.findViewById(R.id.recyclerView);
        waitFor("the day's orders", () -> lrv.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        // Newest first: L3001 is the day's first delivery.
        assertEquals("鲜果时光", text(lrv.getChildAt(lrv.getChildCount() - 1), R.id.shop_name));

        row(lrv, "鲜果时光").performClick();
        View detail = next(HistoryOrderDetailAct.class).getWindow().getDecorView();
        // The wait keys on the order number, because the detail fills in only after its answer
        // arrives.
        waitFor("the order's detail", () -> "DD20230201".equals(text(detail, R.id.order_number_tv)));
        assertEquals("配送距离：0.75km", text(detail, R.id.distance_tv));
        assertEquals("抢单", text(detail, R.id.dispatch_type));
        assertEquals("用时28分钟", text(detail, R.id.use_time));
        assertEquals("未超时", text(detail, R.id.more_time));
        assertEquals("草莓盒", text(detail, R.id.goods_name_tv));

        // rider3 has delivered nothing: the empty view.
        click(openMe("rider3").getView().findViewById(R.id.history_ll));
        // rider3 has no orders, so the month list shows empty_desc instead of rows.
        View empty = next(HistoryOrderAct.class).findViewById(R.id.empty_desc);
        waitFor("the empty view", empty::isShown);
    }

    /** A history list whose load fails shows the error view and closes the response. */
    @Test
    public void historyListsShowTheErrorViewWhenTheLoadFails() throws Exception {
        // Parallel arrays: calls[i] is the call that screens[i] loads.
        String[] calls = {"queryHistoryOrderCount", "queryHistoryByDistance", "queryHistoryOrderList"};
        Class<? extends Activity>[] screens = new Class[]{HistoryOrderAct.class, HistoryDistanceAct.class, HistoryOrderListAct.class};
        for (int i = 0; i < screens.length; i++) {
            // A 500, a body cut off part way, none, or no JSON.
            for (int status : new int[]{500, 200, 204, 203}) {
                breakCall(calls[i], status);
                // Each status gets a freshly built activity, so the first load always meets the
                // broken call.
                showsTheErrorView(screens[i]);
            }
            // The connection check runs once per screen, after all four statuses.
            waitConnectionsReleased();
        }
    }

    private void showsTheErrorView(Class<? extends Activity> type) throws Exception {
        // historyMonth and historyDate stand in for what the previous screen would pass. Each
        // screen is started with both.
        Activity a = Robolectric.buildActivity(type, new Intent(app, type)
                .putExtra("historyMonth", "2026-05").putExtra("historyDate", "05-12")).setup().get();
        waitFor(type.getSimpleName() + "'s error view", () -> a.findViewById(R.id.reload_btn).isShown());
        // The screen's name is the assertion message, so a failure shows which screen left the
        // loading dialog up.
        assertTrue(type.getSimpleName(), loadingHidden());
    }

    /** An order detail without the time-out flag leaves that label as it is. */
    @Test
    public void historyDetailWithoutTheTimeOutFlag() throws Exception {
        login("rider1");
        // The regex removes each "isTimeOut":"<digit>" pair, together with a following comma, from
        // every answer, so the JSON stays well formed.
        editAnswers(json -> json.replaceAll("\"isTimeOut\":\"\\d\",?", ""));
        View detail = Robolectric.buildActivity(HistoryOrderDetailAct.class, new Intent(app, HistoryOrderDetailAct.class)
                .putExtra("logisticsId", "L3001")).setup().get().getWindow().getDecorView();
        waitFor("the order's detail", () -> "DD20230201".equals(text(detail, R.id.order_number_tv)));
        // Without the flag, more_time is left as it was laid out, an empty string.
        assertEquals("", text(detail, R.id.more_time));
    }

    /** From now on every answer of the server reaches the app through edit. */
    private static void editAnswers(UnaryOperator<String> edit) throws Exception {
        // Reflection swaps the singleton's private client for the rest of the test.
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttpUtils.getInstance());
        // newBuilder keeps the old client's settings and adds one interceptor on top.
        field.set(OkHttpUtils.getInstance(), client.newBuilder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            // string() reads and closes the original body. A new body is built with the same
            // content type from the edited text.
            return r.newBuilder().body(ResponseBody.create(r.body().contentType(), edit.apply(r.body().string()))).build();
        }).build());
    }

    @Test
    public void statisticsTabsShowTheServersCounts() throws Exception {
        click(openMe("rider1").getView().findViewById(R.id.total_ll));
        Fragment tabs = next(MyCountAct.class).getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The first child of order_tab holds the three tab views, in the order of pages.
        ViewGroup tabViews = (ViewGroup) ((ViewGroup) tabs.getView().findViewById(R.id.order_tab)).getChildAt(0);
        Class<?>[] pages = {YesterdayFragment.class, LastMonthFragment.class, OldMonthFragment.class};
        // Grab / manual orders: yesterday L3001 / L3002; last month L3004, L3005 / none. On the 1st
        // of a month yesterday's orders fall into last month.
        boolean first = LocalDate.now().getDayOfMonth() == 1;
        // Counts are grab/manual. On a normal day, yesterday has 1/1 and this month 1/1, and last
        // month has L3004 and L3005 grabbed (2/0). On the 1st, yesterday's 1/1 moves into last
        // month, which gives 3/1, and this month is 0/0.
        String[] grabManual = first ? new String[]{"1/1", "0/0", "3/1"} : new String[]{"1/1", "1/1", "2/0"};
        View[] shown = new View[3];
        for (int i = 0; i < 3; i++) {
            tabViews.getChildAt(i).performClick();
            shadowOf(getMainLooper()).idle();
            // Each tab's page is found among the child fragments by its class, so it does not
            // matter where the pager keeps it.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (pages[i].isInstance(f)) {
                    shown[i] = f.getView();
                }
            }
            View page = shown[i];
            // pick_num shows "--" until the page's answer has been shown.
            waitFor("tab " + i, () -> !"--".equals(text(page, R.id.pick_num)));
            assertEquals(grabManual[i], text(page, R.id.pick_num) + "/" + text(page, R.id.people_num));
        }
        // rider2 (same area) was on time for all of yesterday's; rider1 was late with L3002.
        assertEquals("2", text(shown[0], R.id.on_time_rank));
        // On the 1st the month totals move, so these two checks are skipped.
        if (!first) {
            // This month L3001, L3002 and L3003 (two on time); last month L3004 on time, L3005 late.
            assertEquals("3 66.7%", text(shown[1], R.id.finish_num) + " " + text(shown[1], R.id.on_time));
            assertEquals("2 50.0%", text(shown[2], R.id.finish_num) + " " + text(shown[2], R.id.on_time));
        }
    }

    /**
     * Each statistics tab says so when its answer is cut off, refused by HTTP status, empty or not
     * JSON.
     */
    @Test
    public void statisticsTabsSayWhenALoadFails() throws Exception {
        for (int status : new int[]{200, 500, 204, 203}) {
            breakCall("riderStatistic", status);
            // The count is cleared so that shownToastCount refers to this pass only.
            ShadowToast.reset();
            Fragment tabs = Robolectric.buildActivity(MyCountAct.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.fragment);
            ViewGroup tabViews = (ViewGroup) ((ViewGroup) tabs.getView().findViewById(R.id.order_tab)).getChildAt(0);
            click(tabViews.getChildAt(2));
            // Three toasts after the reset means each of the three tabs reported its own failure.
            waitFor("three failures " + status, () -> ShadowToast.shownToastCount() == 3);
            assertTrue(loadingHidden());
        }
        // One connection check after all four passes.
        waitConnectionsReleased();
    }

    @Test
    public void healthPicturesInAGridAndATapShowsOne() throws Exception {
        click(openMe("rider1").getView().findViewById(R.id.heath_iv));
        HeathAct heath = next(HeathAct.class);
        RecyclerView grid = heath.findViewById(R.id.healthPicRv);
        waitFor("the pictures", () -> grid.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        // The server returns two pictures, so the grid lays out two children.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The preview dialog's content is a single ImageView.
        assertTrue(((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void healthPicturesLeaveNoConnectionOnAnErrorStatus() throws Exception {
        breakCall("queryHealthPic", 500);
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        // The Dispatcher belongs to the same client the app uses, so its running count covers the
        // health-picture call.
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        Robolectric.buildActivity(HeathAct.class).setup();
        // Zero running calls means the broken answer has been handled before the pool is checked.
        waitFor("the answer", () -> calls.runningCallsCount() == 0);
        waitConnectionsReleased();
    }

    @Test
    public void guideEntriesOpenAndCloseOnATapOfTheirTitle() throws Exception {
        click(openMe("rider1").getView().findViewById(R.id.new_user_ll));
        RecyclerView rv = next(NewGuideAct.class).findViewById(R.id.recyclerView);
        waitFor("the entries", () -> rv.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, rv.getChildCount());
        // Entries are found by title, not by position.
        View entry = row(rv, "取货与送达");
        TextView content = entry.findViewById(R.id.content_tv);
        // Entries start collapsed, and each tap on title_ll toggles the content.
        assertFalse(content.isShown());
        entry.findViewById(R.id.title_ll).performClick();
        assertTrue(content.isShown());
        assertTrue(content.getText().toString().contains("拿到餐品后点已取货"));
        entry.findViewById(R.id.title_ll).performClick();
        assertFalse(content.isShown());
    }

    @Test
    public void guideShowsTheErrorLayoutWhenItsAnswerFails() throws Exception {
        // An error status, an answer cut off part way, none, or no JSON.
        for (int status : new int[]{500, 200, 204, 203}) {
            breakCall("queryNewBieguide", status);
            // Each status gets a new activity, so every pass loads once.
            NewGuideAct guide = Robolectric.buildActivity(NewGuideAct.class).setup().get();
            waitFor("the error layout", () -> guide.findViewById(R.id.reload_btn).isShown());
            assertTrue(loadingHidden());
            waitConnectionsReleased();
        }
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        View me = openMe("rider1").getView();
        // Writes 512 KiB into the cache. With nothing else in the cache, 524288 / 1048576 gives
        // the 0.50 shown, with two decimals.
        Files.write(new File(app.getCacheDir(), "pictures.tmp").toPath(), new byte[512 * 1024]);
        click(me.findViewById(R.id.setting_ll));
        SettingAct settings = next(SettingAct.class);
        assertEquals("0.50MB", text(settings.getWindow().getDecorView(), R.id.clear_size));
        click(settings.findViewById(R.id.clear_ll));
        // Clearing updates the label at once, without waiting.
        assertEquals("0.00MB", text(settings.getWindow().getDecorView(), R.id.clear_size));
        assertEquals("清除成功", toastText());
    }

    @Test
    public void feedbackCountsEnablesSubmitsAndCloses() throws Exception {
        click(openMe("rider1").getView().findViewById(R.id.setting_ll));
        click(next(SettingAct.class).findViewById(R.id.feedback_ll));
        FeedBackAct feed = next(FeedBackAct.class);
        View root = feed.getWindow().getDecorView();
        EditText et = feed.findViewById(R.id.feed_et);
        TextView submit = feed.findViewById(R.id.right_tv);
        assertFalse(submit.isEnabled());

        // Blanks only: the server refuses it and the screen stays.
        et.setText("   ");
        // The counter counts every character, blanks included, and three blanks already enable
        // submit. Only the server refuses them.
        assertEquals("3/500", text(root, R.id.num_tv));
        assertTrue(submit.isEnabled());
        click(submit);
        waitFor("the refusal", () -> "请输入反馈内容".equals(toastText()));
        assertFalse(feed.isFinishing());

        et.setText("抢单列表刷新有点慢");
        // Each Chinese character counts as one, so nine characters give 9/500.
        assertEquals("9/500", text(root, R.id.num_tv));
        click(submit);
        waitFor("the thanks", () -> "提交成功，感谢您的反馈".equals(toastText()));
        assertTrue(feed.isFinishing());
    }

    @Test
    public void feedbackShowsBadNetworkWhenItsAnswerFails() throws Exception {
        FeedBackAct feed = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        ((EditText) feed.findViewById(R.id.feed_et)).setText("抢单列表刷新有点慢");
        // An error status, an answer cut off part way, none, or no JSON: the text stays to be sent again.
        for (int status : new int[]{500, 200, 204, 203}) {
            breakCall("addFeedBack", status);
            ShadowToast.reset();
            click(feed.findViewById(R.id.right_tv));
            waitFor("bad network", () -> app.getString(R.string.bad_network).equals(toastText()));
            assertTrue(loadingHidden());
            assertFalse(feed.isFinishing());
            waitConnectionsReleased();
        }
    }

    /** A failed load hides the loading dialog, so the error view or toast is not covered. */
    @Test
    public void failedLoadsHideTheLoadingDialog() throws Exception {
        // The server stays stopped for all three screens in this test.
        server.stop();
        // MessageDetailAct needs a position and a messageId to load, and its failure shows as a
        // toast.
        Robolectric.buildActivity(MessageDetailAct.class, new Intent(app, MessageDetailAct.class)
                .putExtra("position", 0).putExtra("messageId", "M004")).setup();
        waitFor("the toast", () -> app.getString(R.string.bad_network).equals(toastText()));
        assertTrue("MessageDetailAct", loadingHidden());
        for (Class<? extends Activity> type : new Class[]{HistoryDistanceAct.class, HistoryOrderListAct.class}) {
            // The two history screens get the same extras as in showsTheErrorView and must show
            // reload_btn with the loading dialog gone.
            Activity a = Robolectric.buildActivity(type, new Intent(app, type)
                    .putExtra("historyMonth", "2026-05").putExtra("historyDate", "05-12")).setup().get();
            waitFor(type.getSimpleName() + "'s error view", () -> a.findViewById(R.id.reload_btn).isShown());
            assertTrue(type.getSimpleName(), loadingHidden());
        }
    }
}
