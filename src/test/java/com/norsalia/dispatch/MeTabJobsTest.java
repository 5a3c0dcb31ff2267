/*
 * Drives the Me tab of the main screen under Robolectric against the test server: the work-status
 * switch, the rider profile and unread dot, and the message list and detail screens. Each test
 * starts from openMe, which logs in and selects the tab. Tests then click views and use waitFor to
 * poll until each asynchronous answer has landed before asserting. Failure tests use breakCall to
 * give one named call a chosen status, then check the bad-network toast and that the loading
 * dialog is gone. They also call waitConnectionsReleased to check that no connection is left held.
 * The field main, set by openMe, lets tests reach the grab-pool fragment and the bottom tabs.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.fragments.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我 tab itself: work status, profile and unread dot, and the messages it opens.
 */
public class MeTabJobsTest extends MeTestBase {

    @Test
    public void workStatusChangesTitleIconsNoticeAndTheGrabPool() throws Exception {
        setPlatformLocation(120.1552, 30.2741);
        View me = openMe("rider1").getView();
        // The grab pool lives in the same activity under its class name as tag, so its error
        // layout can be checked without leaving the Me tab.
        View pool = main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName()).getView();
        // rider1 starts on duty; the clicks below move it to the off-duty and busy titles.
        assertEquals("上班中", text(me, R.id.title_tv));

        click(me.findViewById(R.id.work_out_ll));
        // The title changes only once the status call answers, so it is polled rather than
        // asserted straight after the click.
        waitFor("off duty", () -> "下班中".equals(text(me, R.id.title_tv)));
        // Off duty is marked by the highlighted text colour and its selected icon, while the busy
        // icon shows its plain drawable; getCreatedFromResId compares resource ids, not pixels.
        assertEquals(ContextCompat.getColor(app, R.color.color_ffda44), ((TextView) me.findViewById(R.id.work_out_tv)).getCurrentTextColor());
        assertEquals(R.drawable.xb_y, shadowOf(((ImageView) me.findViewById(R.id.work_out_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.sb, shadowOf(((ImageView) me.findViewById(R.id.work_on_img)).getDrawable()).getCreatedFromResId());
        // The notice is a dialog outside the fragment's view tree, so its text is read from the
        // latest dialog's decor view.
        assertEquals("下班咯，下班状态时您不会\n收到任何订单信息",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_tv));
        // Off duty, the pool shows its error layout with the off-work title instead of orders.
        assertEquals(View.VISIBLE, pool.findViewById(R.id.state_error_layout).getVisibility());
        assertEquals(app.getString(R.string.you_are_off_work), text(pool, R.id.state_error_title));

        click(me.findViewById(R.id.busy_ll));
        waitFor("busy", () -> "忙碌中".equals(text(me, R.id.title_tv)));
        assertEquals(R.drawable.ml_y, shadowOf(((ImageView) me.findViewById(R.id.busy_img)).getDrawable()).getCreatedFromResId());
        assertEquals("忙碌状态可以抢单，但无法\n为您智能派单，不忙的时候\n记得切换为上班状态哦",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_tv));
        // Busy riders can still grab orders, so the pool hides its error layout and loads its
        // list.
        assertEquals(View.INVISIBLE, pool.findViewById(R.id.state_error_layout).getVisibility());
        RecyclerView orders = pool.findViewById(R.id.recyclerView);
        // The adapter is null-checked first because it is set only after the pool's load answers;
        // five is the order count this test expects for rider1.
        waitFor("the pool's list", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 5);

        // The server kept it: the next start comes up busy.
        assertEquals("忙碌中", text(openMe("rider1").getView(), R.id.title_tv));
    }

    @Test
    public void workStatusAnsweredWithAnErrorStatusStaysAndFreesTheConnection() throws Exception {
        View me = openMe("rider1").getView();
        // The work-status call now answers HTTP 500, so the click below ends in the bad-network
        // toast.
        breakCall("upMyStatus", 500);
        click(me.findViewById(R.id.work_out_ll));
        waitFor("the toast", () -> app.getString(R.string.bad_network).equals(toastText()));
        // A failed answer leaves the earlier on-duty state in place.
        assertEquals("上班中", text(me, R.id.title_tv));
        waitConnectionsReleased();
    }

    @Test
    public void profileShowsTheRiderAndTheUnreadDot() throws Exception {
        View me = openMe("rider1").getView();
        // These fields come from the profile load that openMe already waited for through the phone
        // field.
        assertEquals("张小骑", text(me, R.id.nickname_tv));
        assertEquals("西湖文三片区", text(me, R.id.address_tv));
        assertEquals("工号：QS001", text(me, R.id.number_tv));
        // M003 and M004 are unread.
        assertEquals(View.VISIBLE, me.findViewById(R.id.message_num_iv).getVisibility());
    }

    /** A profile answer cut off, refused by HTTP status, empty or not JSON says so. */
    @Test
    public void aFailedProfileLoadSaysSoAndReleasesItsConnection() throws Exception {
        openMe("rider1");
        // The bar's first child holds the tab views: index 0 is the first tab and 2 the Me tab, as
        // in openMe.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0);
        // Each status is one kind of broken profile answer; every pass runs the same reload path.
        for (int status : new int[]{200, 500, 204, 203}) {
            breakCall("queryMyMessage", status);
            // Cleared so waitFor cannot match the toast from the previous pass.
            ShadowToast.reset();
            // Shown again, the 我 tab reloads the profile.
            click(tabs.getChildAt(0));
            click(tabs.getChildAt(2));
            waitFor("failure " + status, () -> app.getString(R.string.bad_network).equals(toastText()));
            // Besides the toast, a failed load must also close its loading dialog.
            assertTrue(loadingHidden());
        }
        // Checked once after all four passes, so a connection held by any pass fails the test.
        waitConnectionsReleased();
    }

    @Test
    public void messagesPageRefreshAndReadingThemClearsTheDot() throws Exception {
        View me = openMe("rider1").getView();
        click(me.findViewById(R.id.message_ll));
        MessageAct list = next(MessageAct.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor("the messages", () -> rv.getAdapter() != null);
        // Four messages in all; the upgrade notice is already read, so its dot is hidden.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(rv, "系统升级通知").findViewById(R.id.msg_dot_tv).getVisibility());

        // Each pair is an unread message's title and the body its detail screen must show.
        String[][] unread = {{"新商家上线", "川味小厨已上线，取餐请至古翠路88号前台。"}, {"午高峰排班调整", "文三片区午高峰排班已调整，请在我的-统计中查看完成情况。"}};
        for (String[] m : unread) {
            String title = m[0];
            assertEquals(View.VISIBLE, row(rv, title).findViewById(R.id.msg_dot_tv).getVisibility());
            row(rv, title).performClick();
            MessageDetailAct detail = next(MessageDetailAct.class);
            waitFor("the message", () -> title.equals(text(detail.getWindow().getDecorView(), R.id.mess_title_tv)));
            assertEquals(m[1], text(detail.getWindow().getDecorView(), R.id.content_tv));
            // Runs the main-thread work queued by the read, after which the row's dot must be
            // hidden.
            shadowOf(getMainLooper()).idle();
            assertEquals(View.INVISIBLE, row(rv, title).findViewById(R.id.msg_dot_tv).getVisibility());
            click(detail.findViewById(R.id.back_iv));
            assertTrue(detail.isFinishing());
        }

        // Pull up: one page holds all four, so nothing is added; pull down reloads them from the server.
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        // A negative offset pulls up for the next page and a positive one pulls down to refresh;
        // the loading dialog closing marks the end of the load.
        pull(list.findViewById(R.id.spring_view), -300);
        waitFor("load more", MeTestBase::loadingHidden);
        assertEquals(4, rv.getAdapter().getItemCount());
        pull(list.findViewById(R.id.spring_view), 300);
        // A refresh installs a new adapter, so a changed identity shows the reload has landed.
        waitFor("the refresh", () -> rv.getAdapter() != shown);
        shadowOf(getMainLooper()).idle();
        // The dot stays hidden after reloading from the server, so the read was kept there, not
        // only on the row.
        assertEquals(View.INVISIBLE, row(rv, "新商家上线").findViewById(R.id.msg_dot_tv).getVisibility());

        click(list.findViewById(R.id.back_iv));
        assertTrue(list.isFinishing());
        // The finished list's result is handed to main by hand; even a cancel result makes the Me
        // tab recheck the dot.
        shadowOf(main).receiveResult(list.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the dot to go", () -> me.findViewById(R.id.message_num_iv).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void messagesShowTheErrorViewOrBadNetworkWhenAnAnswerFails() throws Exception {
        // An error status, an answer cut off part way, none, or no JSON.
        for (int status : new int[]{500, 200, 204, 203}) {
            breakCall("queryMessageList", status);
            // Built on its own rather than from the Me tab; a failed list shows the reload button,
            // not a toast.
            MessageAct list = Robolectric.buildActivity(MessageAct.class).setup().get();
            waitFor("the error view", () -> list.findViewById(R.id.reload_btn).isShown());
            waitConnectionsReleased();

            breakCall("queryMessageById", status);
            ShadowToast.reset();
            // The detail reads message M004 from the messageId extra; on failure it shows the
            // toast instead of an error view.
            Robolectric.buildActivity(MessageDetailAct.class, new Intent(app, MessageDetailAct.class).putExtra("messageId", "M004")).setup();
            waitFor("the toast", () -> app.getString(R.string.bad_network).equals(toastText()));
            assertTrue(loadingHidden());
            waitConnectionsReleased();
        }
    }
}
