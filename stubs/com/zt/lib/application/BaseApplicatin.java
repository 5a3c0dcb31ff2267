/*
 * Stand-in for BaseApplicatin (spelled this way) of the maker's own library com.zt.lib, which is
 * not to be had. The application delegate that BuglyApplication creates; plain Android, no hot fix.
 */
package com.zt.lib.application;

import android.app.Application;
import android.content.Intent;

public class BaseApplicatin {

    private final Application application;

    /**
     * Only the application is kept; the other arguments belonged to the hot-fix loader.
     */
    public BaseApplicatin(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Called from BuglyApplication.onCreate.
     */
    public void onCreate() {
    }
}
