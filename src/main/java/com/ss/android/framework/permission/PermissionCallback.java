package com.ss.android.framework.permission;

import java.util.List;

/**
 * The result of a runtime permission request. The requester reports through
 * {@link #onPermissionGranted()} and {@link #onPermissionDenied(List)}, which hand on to
 * {@link #onGranted()} and {@link #onDenied(List)}; an implementation overrides either pair.
 */
public interface PermissionCallback {

    default void onPermissionGranted() {
        onGranted();
    }

    /** @param permissions the permissions that were refused */
    default void onPermissionDenied(List<String> permissions) {
        onDenied(permissions);
    }

    default void onGranted() {
    }

    /** @param permissions the permissions that were refused */
    default void onDenied(List<String> permissions) {
    }
}
