// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the native ad manager; it keeps the events it is told and loads no ads.
package com.bytedance.ad.symphony.admanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdManager {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** An app event (such as a cold start) that would let the SDK preload ads. */
    public void notifyEvent(String event) {
        events.add(event);
    }

    public List<String> getNotifiedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
