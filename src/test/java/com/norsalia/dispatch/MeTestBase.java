package com.norsalia.dispatch;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.fragments.MineFragment;

import org.robolectric.shadows.ShadowDialog;

/**
 * Logs in as the app does and opens the 我 tab; small view helpers for the Me-tab job tests.
 */
abstract class MeTestBase extends AppTestBase {
    MainTabAct main;

    /** Starts the app at the splash with a saved login and selects the 我 tab. */
    MineFragment openMe(String account) throws Exception {
        main = login(account);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(2).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        waitFor("the profile", () -> account.equals(text(mine.getView(), R.id.phone_tv)));
        return mine;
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

    static boolean loadingHidden() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }
}
