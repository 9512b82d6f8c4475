// Stands in for Play Core's SplitInstallErrorCode (com.google.android.play:core, not served), with its values.
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallErrorCode {
    public static final int NO_ERROR = 0;
    public static final int MODULE_UNAVAILABLE = -2;
    public static final int INTERNAL_ERROR = -100;

    private SplitInstallErrorCode() {
    }
}
