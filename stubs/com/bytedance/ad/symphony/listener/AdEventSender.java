// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the hook that sends its named events with their data.
package com.bytedance.ad.symphony.listener;

import java.util.Map;

public interface AdEventSender {
    void sendEvent(String eventName, Map<String, Object> eventData);
}
