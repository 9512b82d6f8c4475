// Stands in for Play Core's SplitInstallSessionStatus (com.google.android.play:core, not served): the states of
// an install session, with Play Core's values.
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallSessionStatus {
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;

    private SplitInstallSessionStatus() {
    }
}
