/*
 * Stand-in for BaseUserInfoManager of the maker's own library com.zt.lib, which is not to be had.
 * The app only fetches the singleton and hands it to BuglyApplication.
 */
package com.zt.lib.db;

public class BaseUserInfoManager {

    private static BaseUserInfoManager instance;

    private BaseUserInfoManager() {
    }

    public static synchronized BaseUserInfoManager getInstance() {
        if (instance == null) {
            instance = new BaseUserInfoManager();
        }
        return instance;
    }
}
