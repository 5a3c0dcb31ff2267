/*
 * Robolectric tests that drive the app's start-up and account screens against a local
 * DispatchServer: the version check and auto-login in WelcomeAct, denied permissions, optional and
 * forced updates, LoginAct, ChangePassAct and logout from SettingAct. Each test builds an
 * activity, follows the activities it starts through next(...), and polls asynchronous answers
 * with waitFor before it checks toasts, dialogs, ContactUitls statics and SPreUtils preferences.
 * The failure cases call breakCall with one server call and a status. After each pass they call
 * waitConnectionsReleased, so the next pass starts from a clean connection pool. restartServer
 * replaces a stopped server and points the dispatch.host system property at the new base URL.
 */
package com.norsalia.dispatch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.activitys.ChangePassAct;
import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import dispatchserver.DispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash with auto-login, the update check at start, logging in, changing the password, logging out. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Covers both outcomes of auto-login. With the right saved password, the splash goes straight
     * to MainTabAct and fills the ContactUitls statics. With a wrong one, it ends in LoginAct with
     * the refusal toast.
     */
    @Test
    public void splashLogsInWithTheSavedLoginOrFallsBackToLogin() throws Exception {
        // Stores an account and password before the splash starts, so WelcomeAct has a login to
        // try.
        saveLogin("rider1", "123456");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        next(MainTabAct.class);
        // Only the key's length is checked, because its value differs on each login.
        assertEquals(32, ContactUitls.USERKEY.length());
        assertEquals("0571-88001234", ContactUitls.SERVICETEL);
        assertEquals("A001", ContactUitls.AREACODE);
        assertEquals("西湖文三片区", ContactUitls.areaName);
        assertEquals(ContactUitls.ON_WORK, ContactUitls.JOB_STATUS);
        // The location reaches ContactUitls asynchronously, so the next line polls for it instead
        // of asserting at once.
        setPlatformLocation(120.16, 30.27);
        waitFor("location", () -> ContactUitls.baseLocation != null && ContactUitls.baseLocation.getLongitude() == 120.16);

        // The same account is saved with a password the server refuses, so this second splash must
        // not get through on the first run's session.
        saveLogin("rider1", "654321");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        next(LoginAct.class);
        // This is asserted without waiting, so the refusal toast must already be shown by the time
        // LoginAct has started.
        assertEquals("账号或密码错误", toastText());
    }

    @Test
    public void splashShowsTheErrorLayoutOrLoginWhenAnAnswerFails() throws Exception {
        // An error status, an answer cut off part way, or no JSON: the check shows the error layout.
        for (int status : new int[]{500, 200, 203}) {
            // The splash hides content_ll (GONE) when it shows its error layout, so that
            // visibility is what the wait checks.
            breakCall(ContactUitls.CHECK_VERSION_UPDATE, status);
            View content = Robolectric.buildActivity(WelcomeAct.class).setup().get().findViewById(R.id.content_ll);
            waitFor("error layout", () -> content.getVisibility() == View.GONE);
            // Each pass waits for the connection pool to drain before the next status is tried.
            waitConnectionsReleased();
        }
        // The auto-login falls back to LoginAct.
        saveLogin("rider1", "123456");
        // This loop also tries 204, which the version-check loop above leaves out.
        for (int status : new int[]{500, 200, 204, 203}) {
            breakCall("dispatchLogin", status);
            Robolectric.buildActivity(WelcomeAct.class).setup();
            next(LoginAct.class);
            waitConnectionsReleased();
        }
    }

    @Test
    public void deniedPermissionsShowTheNoticeThatAsksAgainOrLeaves() throws Exception {
        // Only fine location is denied, and that alone is enough for the permission notice to
        // appear.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // Sends back PERMISSION_DENIED for every name the splash asked for.
        answerPermissions(welcome, PackageManager.PERMISSION_DENIED);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_notice_str), text(notice, R.id.dialog_content_tv));

        // Sure closes the notice and makes a new request. The second denial then brings back the
        // same Dialog object.
        click(notice.findViewById(R.id.sure_tv));
        assertFalse(notice.isShowing());
        answerPermissions(welcome, PackageManager.PERMISSION_DENIED);
        assertTrue(notice.isShowing());
        click(notice.findViewById(R.id.cancel_tv));
        // Cancel finishes the splash. getNextStartedActivity then returns null, so neither login
        // nor the main screen was opened.
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateDownloadsTheServersFileThenLogsIn() throws Exception {
        // A versionCode of 0 is below the server's version, so the check offers an update.
        setVersionCode(0);
        Robolectric.buildActivity(WelcomeAct.class).setup();
        Dialog notice = waitForDialog(NoticeDialog.class);
        assertTrue(text(notice, R.id.dialog_content_tv).contains("优化抢单列表刷新"));
        // A visible cancel button marks the update as optional.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.cancel_tv).getVisibility());
        click(notice.findViewById(R.id.sure_tv));

        Dialog update = waitForDialog(UpdateDialog.class);
        // nextStarted polls until the download has finished and the install intent has been
        // started.
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The package is written to FILES_DIR under a fixed name. Its bytes must equal the
        // server's body exactly.
        assertEquals(new File(ContactUitls.FILES_DIR, "dispatch-update.apk"), apk);
        assertEquals("update package standing for an APK, version 1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals("100%", text(update, R.id.update_progress_tv));
        // With no saved login, cancelling the update dialog goes on to LoginAct.
        click(update.findViewById(R.id.update_cancel_tv));
        next(LoginAct.class);
    }

    @Test
    public void forcedUpdateCanOnlyBeTakenOrLeftWithTheApp() throws Exception {
        setVersionCode(0);
        // Reflection reaches the server's private version JSONObject and edits it in place. This
        // happens before WelcomeAct is built, so the check made during setup reports a forced
        // update.
        Field version = DispatchServer.class.getDeclaredField("version");
        version.setAccessible(true);
        ((JSONObject) version.get(server)).put("forced", true);
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        Dialog notice = waitForDialog(NoticeDialog.class);
        // A forced update hides cancel, so sure is the only way on.
        assertEquals(View.GONE, notice.findViewById(R.id.cancel_tv).getVisibility());
        click(notice.findViewById(R.id.sure_tv));
        click(waitForDialog(UpdateDialog.class).findViewById(R.id.update_cancel_tv));
        // Cancelling the forced download closes the app's start instead of going to login.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void failedCheckShowsTheErrorLayoutWhoseButtonRetries() throws Exception {
        // With the server stopped, the check fails and the splash shows its error layout with
        // reload_btn.
        server.stop();
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        View content = welcome.findViewById(R.id.content_ll);
        waitFor("error layout", () -> content.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.reload_btn).getVisibility());

        // The server gets a new port, and the version is set to 0, so the retry reaches the server
        // and is offered an update.
        restartServer();
        setVersionCode(0);
        click(welcome.findViewById(R.id.reload_btn));
        Dialog notice = waitForDialog(NoticeDialog.class);
        // A successful retry makes content_ll visible again.
        assertEquals(View.VISIBLE, content.getVisibility());
        click(notice.findViewById(R.id.cancel_tv));
        next(LoginAct.class);
    }

    @Test
    public void loginNeedsBothFieldsShowsRefusalsAndSavesTheLogin() throws Exception {
        Robolectric.buildActivity(WelcomeAct.class).setup();
        LoginAct login = next(LoginAct.class);
        Button btn = login.findViewById(R.id.login_btn);
        EditText pass = login.findViewById(R.id.pass_et);
        ((EditText) login.findViewById(R.id.account_et)).setText("rider1");
        // With only the account filled in, login stays disabled.
        assertFalse(btn.isEnabled());
        // Spaces are taken out, pasted or typed (a keyboard hands over a span).
        pass.setText("12 345");
        // The appended SpannableString stands for keyboard input. Both spaces are removed, so "12
        // 345" plus " " leaves "12345".
        pass.getText().append(new SpannableString(" "));
        assertEquals("12345", pass.getText().toString());
        assertTrue(btn.isEnabled());
        click(btn);
        // The five-character password is enabled locally but refused by the server.
        waitFor("refusal", () -> "账号或密码错误".equals(toastText()));

        server.stop();
        pass.setText("123456");
        click(btn);
        waitFor("bad network", () -> app.getString(R.string.bad_network).equals(toastText()));

        // The same button is clicked again without retyping, so the fields have kept their text
        // through the failures.
        restartServer();
        click(btn);
        next(MainTabAct.class);
        assertTrue(login.isFinishing());
        assertEquals("rider1", SPreUtils.getParam(app, "account", ""));
        // Both password and oldpassword hold the MD5 of the typed password, not the plain text.
        assertEquals(Tools.md5("123456"), SPreUtils.getParam(app, "password", ""));
        assertEquals(Tools.md5("123456"), SPreUtils.getParam(app, "oldpassword", ""));
        // After login the key "0" holds "0". The logout test expects "1" there.
        assertEquals("0", SPreUtils.getParam(app, "0", ""));
    }

    @Test
    public void loginShowsBadNetworkOnAnErrorStatusOrACutOffAnswer() throws Exception {
        Robolectric.buildActivity(WelcomeAct.class).setup();
        LoginAct login = next(LoginAct.class);
        ((EditText) login.findViewById(R.id.account_et)).setText("rider1");
        ((EditText) login.findViewById(R.id.pass_et)).setText("123456");
        for (int status : new int[]{500, 200, 204, 203}) {
            breakCall("dispatchLogin", status);
            // The toasts are cleared so the wait sees this pass's toast and not the one from the
            // last pass.
            ShadowToast.reset();
            click(login.findViewById(R.id.login_btn));
            waitFor("bad network", () -> app.getString(R.string.bad_network).equals(toastText()));
            waitConnectionsReleased();
        }
        // None of the failures closes LoginAct.
        assertFalse(login.isFinishing());
    }

    @Test
    public void changedPasswordIsCheckedSavedAndTheOnlyOneThatLogsIn() throws Exception {
        SettingAct setting = openSettings(loginAs("rider1", "123456"));
        click(setting.findViewById(R.id.change_pass_ll));
        ChangePassAct change = next(ChangePassAct.class);
        EditText old = change.findViewById(R.id.old_pass_et);
        old.setText("111111");
        ((EditText) change.findViewById(R.id.new_pass_et)).setText("654321");
        ((EditText) change.findViewById(R.id.sure_pass_et)).setText("654321");
        click(change.findViewById(R.id.submit_btn));
        // This is asserted right after the click, so the wrong old password is turned down before
        // any answer is awaited.
        assertEquals("原密码不正确", toastText());

        old.setText("123456");
        // An error status, no answer, or no JSON: bad network, and the change can be sent again.
        for (int status : new int[]{500, 204, 203}) {
            breakCall(ContactUitls.UPDATE_PASS, status);
            ShadowToast.reset();
            click(change.findViewById(R.id.submit_btn));
            waitFor("bad network", () -> app.getString(R.string.bad_network).equals(toastText()));
            waitConnectionsReleased();
        }
        // dispatch.host is set to the running server again before the real submit.
        System.setProperty("dispatch.host", server.getBaseUrl());
        click(change.findViewById(R.id.submit_btn));
        // Success finishes ChangePassAct, and the wait polls until it does.
        waitFor("change saved", change::isFinishing);
        assertEquals("修改成功", toastText());
        // Both the saved password and oldpassword now hold the new password's MD5.
        assertEquals(Tools.md5("654321"), SPreUtils.getParam(app, "password", ""));
        assertEquals(Tools.md5("654321"), SPreUtils.getParam(app, "oldpassword", ""));
        // The splash auto-logs in with the saved new password, so it reaches MainTabAct.
        Robolectric.buildActivity(WelcomeAct.class).setup();
        next(MainTabAct.class);
        // A fresh LoginAct with the old password gets the server's refusal.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.pass_et)).setText("123456");
        click(login.findViewById(R.id.login_btn));
        waitFor("old password refused", () -> "账号或密码错误".equals(toastText()));
    }

    @Test
    public void logoutClosesEverythingAndTheNextStartOpensLogin() throws Exception {
        MainTabAct main = loginAs("rider2", "123456");
        SettingAct setting = openSettings(main);
        click(setting.findViewById(R.id.logout_btn));
        // The logout button opens a sheet dialog whose sheet_content_ll holds exactly one item.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_content_ll);
        assertEquals(1, items.getChildCount());
        assertEquals("退出登录", ((TextView) items.getChildAt(0)).getText().toString());
        click(items.getChildAt(0));
        // Logout finishes both the main screen and settings underneath it.
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals("1", SPreUtils.getParam(app, "0", ""));
        // Logout sets the "0" preference to "1" and resets USERKEY to "0".
        assertEquals("0", ContactUitls.USERKEY);
        next(LoginAct.class);

        Robolectric.buildActivity(WelcomeAct.class).setup();
        // This takes whatever activity is started next and checks it is LoginAct, so the flag
        // stored at logout keeps the splash from auto-logging in.
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logs in from the app's start. */
    private MainTabAct loginAs(String account, String pass) throws Exception {
        // Starts from the splash, so a saved login that auto-logs in would make next(LoginAct)
        // fail.
        Robolectric.buildActivity(WelcomeAct.class).setup();
        LoginAct login = next(LoginAct.class);
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.pass_et)).setText(pass);
        click(login.findViewById(R.id.login_btn));
        return next(MainTabAct.class);
    }

    /** Me tab, then its settings row. */
    private SettingAct openSettings(MainTabAct main) throws Exception {
        // tab_pnv's first child holds the tab views, and index 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0);
        click(tabs.getChildAt(2));
        click(main.findViewById(R.id.setting_ll));
        return next(SettingAct.class);
    }

    /** The app's own versionCode, as the platform reports it. */
    private void setVersionCode(int code) throws Exception {
        // Takes the app's real PackageInfo, changes its versionCode and installs it again in the
        // shadow PackageManager. Later getPackageInfo calls then report the new code.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = code;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Answers the platform's permission request that the activity started last. */
    private void answerPermissions(Activity activity, int result) {
        // The permission request is an intent the activity started. getNextStartedActivity takes
        // it off the queue, so each request can be answered only once.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertNotNull("no permission request", request);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per requested name, all the same value, matching the lengths the platform's
        // result extras expect.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the main looper so the activity's permission callback has finished before this
        // returns.
        idle();
    }

    private void restartServer() throws Exception {
        // Port 0 lets the server choose a free port, which is why the base URL has to be read
        // again.
        server = DispatchServer.start(0);
        System.setProperty("dispatch.host", server.getBaseUrl());
    }

    private Intent nextStarted() throws Exception {
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so a second call would lose it.
        Intent[] intent = new Intent[1];
        waitFor("an activity started", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
        // Both the type and isShowing are checked, so an earlier or dismissed dialog does not
        // count.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Casts the view to TextView, so the id must name a TextView in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
