/*
 * Stand-in for HostApiUtil of the maker's own library com.zt.lib, which is not to be had.
 * The read and write URLs come from the system property "dispatch.host", so the app talks to the
 * replacement server on this machine.
 */
package com.zt.lib.api;

public class HostApiUtil {

    private static HostApiUtil instance;

    public static synchronized HostApiUtil getInstance() {
        if (instance == null) {
            instance = new HostApiUtil();
        }
        return instance;
    }

    /**
     * Read on every call, so a host set after the first call still counts.
     */
    private String getHost() {
        return System.getProperty("dispatch.host", "http://127.0.0.1:8090");
    }

    public String getReadInterfaceUrl() {
        return getHost() + "/api/read";
    }

    public String getWriteInterfaceUrl() {
        return getHost() + "/api/write";
    }
}
