/*
 * Stand-in for BuglyApplication of the maker's own library com.zt.lib, which is not to be had.
 * A plain Application (no hot fix): it creates the delegate named in its constructor, forwards
 * onCreate to it, and keeps the list of open activities for BaseActivity.
 */
package com.zt.lib.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.zt.lib.db.BaseUserInfoManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BuglyApplication extends Application {

    private final String delegateClassName;
    private final List<Activity> activities = new ArrayList<>();

    public BuglyApplication(String delegateClassName) {
        this.delegateClassName = delegateClassName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicatin delegate;
        try {
            // The delegate is named by string and built through its 6-argument constructor.
            delegate = (BaseApplicatin) Class.forName(delegateClassName)
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, 0, false, SystemClock.elapsedRealtime(), System.currentTimeMillis(), null);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + delegateClassName, e);
        }
        delegate.onCreate();
    }

    public abstract String getAppSecret();

    public abstract boolean isDebug();

    public abstract BaseUserInfoManager getUserInfoManager();

    /**
     * An activity already held is not added twice.
     */
    public void addOneActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeOneActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every held activity and empties the list.
     */
    public void removeALLActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes and drops every held activity of the given class.
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
