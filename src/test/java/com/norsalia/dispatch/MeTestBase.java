package com.norsalia.dispatch;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs in as the app does and opens the 我 tab; small view helpers for the Me-tab job tests.
 */
abstract class MeTestBase extends AppTestBase {
    MainTabAct main;

    /** Saves the login as LoginAct does, starts the app at the splash and selects the 我 tab. */
    MineFragment login(String account) throws Exception {
        lastTap = System.currentTimeMillis(); // a tap of an earlier test may still hold the guard
        SPreUtils.setParam(app, "account", account);
        SPreUtils.setParam(app, "password", Tools.md5("123456"));
        SPreUtils.setParam(app, "0", "0");
        Robolectric.buildActivity(WelcomeAct.class).setup();
        main = next(MainTabAct.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(2).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        waitFor("the profile", () -> account.equals(text(mine.getView(), R.id.phone_tv)));
        return mine;
    }

    /** When the last guarded tap ended, on the real clock that Tools.fastClick reads. */
    private static long lastTap;

    /** A tap once the app's 500 ms guard against double taps (Tools.fastClick) lets it through. */
    void click(View v) throws Exception {
        waitFor("the double-tap guard", () -> System.currentTimeMillis() - lastTap >= 500);
        v.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView's child) that shows the text, or null. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's latest toast (ToastUtils shows its own view). */
    static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.toast_tv);
    }

    static boolean loadingHidden() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    /** A finger drag on a pull-to-refresh view: down (dy > 0) refreshes, up loads more. */
    static void pull(View spring, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
    }
}
