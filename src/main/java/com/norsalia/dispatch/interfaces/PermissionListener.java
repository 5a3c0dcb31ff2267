package com.norsalia.dispatch.interfaces;

/**
 * Answer of a permission request: granted only when every asked permission is.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();
}
