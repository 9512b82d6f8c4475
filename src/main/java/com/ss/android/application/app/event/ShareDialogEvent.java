package com.ss.android.application.app.event;

/**
 * EventBus event: the share dialog was shown (isShow true) or dismissed (false).
 */
public class ShareDialogEvent {
    public final boolean isShow;

    public ShareDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
