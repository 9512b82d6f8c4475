// Stands in for Play Core's SplitInstallException (com.google.android.play:core, not served): a failed split-install
// call, with its SplitInstallErrorCode.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends Exception {
    private final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split install error: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
