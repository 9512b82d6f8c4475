package com.ss.android.share;

/**
 * Why a share did not go through: the channel it was sent to, an error code (one of the constants
 * here) and a detail message for reports.
 */
public class ShareException extends Exception {
    /** The app of the channel is not installed, or no app takes the share intent. */
    public static final int APP_NOT_INSTALL = 1;
    /** The share activity returned a result code that is neither OK nor canceled. */
    public static final int UNEXPECTED_RESULT = 2;
    /** A video share found no download url for the video. */
    public static final int NO_VIDEO_SHARE_DOWNLOAD_URL = 3;
    /** Storage permission was refused, so the media could not be saved for sharing. */
    public static final int FAIL_GET_STORAGE_PERMISSION = 4;
    public static final int UNKNOWN = -1;

    public final int channel;
    public final String channelName;
    public final int errorCode;
    public final String detailMessage;

    public ShareException(int channel, int errorCode, String detailMessage) {
        super(detailMessage);
        this.channel = channel;
        this.channelName = null;
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public ShareException(String channelName, int errorCode, String detailMessage) {
        super(detailMessage);
        this.channel = 0;
        this.channelName = channelName;
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public ShareException(int channel, ShareExceptionType type) {
        this(channel, type.code, type.message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ShareException(channel=" + (channelName != null ? channelName : String.valueOf(channel))
                + ", errorCode=" + errorCode + ", detail=" + detailMessage + ")";
    }
}
