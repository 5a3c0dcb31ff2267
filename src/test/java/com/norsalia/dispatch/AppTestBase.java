package com.norsalia.dispatch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import dispatchserver.DispatchServer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server on a free loopback port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected DispatchServer server;
    protected Application app;
    private HttpServer proxy;

    @Before
    public void startServer() throws Exception {
        Schedulers.start();
        // A fresh OkHttp client, so a test sees only its own connections in the pool.
        Field client = OkHttpUtils.class.getDeclaredField("mOkHttpUtils");
        client.setAccessible(true);
        client.set(null, null);
        server = DispatchServer.start(0);
        System.setProperty("dispatch.host", server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        ContactUitls.USERKEY = "0";
        ContactUitls.SERVICETEL = "";
        ContactUitls.AREACODE = "";
        ContactUitls.areaName = "";
        ContactUitls.JOB_STATUS = ContactUitls.OFF_WORK;
        ContactUitls.baseLocation = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        // Drops the polls that this test's screens left scheduled, so none reaches a later test.
        Schedulers.shutdown();
        server.stop();
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    /**
     * From now on the app talks to a proxy that answers the named call with the HTTP status and
     * hands every other request on to the server. The answer is the start of a JSON text: for 200 a
     * body cut off part way, so reading it fails; for 204 no body at all; for another 2xx no JSON.
     */
    protected void breakCall(String requestName, int status) throws IOException {
        if (proxy != null) {
            proxy.stop(0);
        }
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] req = readAll(ex.getRequestBody());
            if (new String(req, StandardCharsets.UTF_8).contains("\"requestname\":\"" + requestName + "\"")) {
                byte[] part = "{\"resultcode\":\"0\",".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(status, status == 200 ? 1000 : status == 204 ? -1 : part.length);
                // Closed short of its length, the body throws here, and the server drops the connection.
                try (OutputStream out = ex.getResponseBody()) {
                    if (status != 204) {
                        out.write(part);
                    }
                }
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            if (req.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(req);
            }
            int code = c.getResponseCode();
            byte[] body = readAll(code < 400 ? c.getInputStream() : c.getErrorStream());
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        proxy.start();
        System.setProperty("dispatch.host", "http://127.0.0.1:" + proxy.getAddress().getPort());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Waits until no response holds a connection of the app's OkHttp client: each one was closed. */
    protected void waitConnectionsReleased() throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).connectionPool();
        waitFor("every response closed", () -> pool.idleConnectionCount() == pool.connectionCount());
    }

    /** Gives the platform's location provider a fix near the seeded shops. */
    protected void setPlatformLocation(double lon, double lat) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** Saves a login as LoginAct does, so the next start of the app logs in with it. */
    protected void saveLogin(String account, String pass) {
        SPreUtils.setParam(app, "account", account);
        SPreUtils.setParam(app, "password", Tools.md5(pass));
        SPreUtils.setParam(app, "0", "0");
    }

    /** Starts the app at the splash with a saved login; the main tabs it opens. */
    protected MainTabAct login(String account) throws Exception {
        saveLogin(account, "123456");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        return next(MainTabAct.class);
    }

    /**
     * A tap as a user makes it. Tools.fastClick lets a click through 500 ms after the last one, on
     * the real clock, so the last click is moved back rather than the clock forward.
     */
    protected void click(View v) throws Exception {
        Field last = Tools.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (ToastUtils shows it in its own view). */
    protected static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.toast_tv);
    }

    /** A finger drag on a pull-to-refresh view: down (dy > 0) refreshes, up loads more. */
    protected static void pull(View spring, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, built and set up as the platform would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(app).getNextStartedActivity();
            }
            intent[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
