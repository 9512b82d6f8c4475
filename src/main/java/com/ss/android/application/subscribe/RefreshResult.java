package com.ss.android.application.subscribe;

/**
 * EventBus event: the subscribe manager's followed list changed. type 1 is posted when the list
 * was loaded and applied, type 0 after each refresh that did not come from the cache. code is the
 * result code, 0 meaning success.
 */
public class RefreshResult {
    public int type;
    public int code;

    /** The result code under the name some subscribers use. */
    public int getStatus() {
        return code;
    }
}
