package com.ss.android.application.app.event;

/**
 * EventBus event: one message from a hybrid (web) page's bridge. SubscriptionBrowserFragment
 * posts each message it gets, and DiscoveryFragment (onDiscoverySearchBoxStatus) reads it.
 */
public class HybridEvent {
    private String data;

    /** The raw message of the bridge, as the page sent it. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
