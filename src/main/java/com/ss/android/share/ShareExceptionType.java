/*
 * Pairs each kind of share failure with the integer code and short message that the
 * ShareException(int, ShareExceptionType) constructor copies into the exception.
 */
package com.ss.android.share;

/** Why a share failed, with the error code that ShareException carries. */
public enum ShareExceptionType {
    APP_NOT_INSTALL(ShareException.APP_NOT_INSTALL, "app not installed"),
    UNEXPECTED_RESULT(ShareException.UNEXPECTED_RESULT, "unexpected result"),
    NO_VIDEO_SHARE_DOWNLOAD_URL(ShareException.NO_VIDEO_SHARE_DOWNLOAD_URL, "no video download url"),
    FAIL_GET_STORAGE_PERMISSION(ShareException.FAIL_GET_STORAGE_PERMISSION, "storage permission denied"),
    /**
     * UNKNOWN carries -1, the only negative code; the others run from 1 to 4.
     */
    UNKNOWN(ShareException.UNKNOWN, "unknown");

    public final int code;
    public final String message;

    ShareExceptionType(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
