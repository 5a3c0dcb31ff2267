/*
 * Application entry that gives BuglyApplication the fully qualified name of CommonApplication, an
 * app secret, a debug flag that is always false, and the shared BaseUserInfoManager instance.
 */
package com.norsalia.dispatch.base;

import com.zt.lib.application.BuglyApplication;
import com.zt.lib.db.BaseUserInfoManager;

public class DispatchBuglyApplication extends BuglyApplication{
    public DispatchBuglyApplication() {
        super("com.norsalia.dispatch.base.CommonApplication");
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public BaseUserInfoManager getUserInfoManager() {
        return BaseUserInfoManager.getInstance();
    }
}
