// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the hook that gets its ad events (category, label, ids, extra).
package com.bytedance.ad.symphony.listener;

import org.json.JSONObject;

public interface AdEventListener {
    void onEvent(String category, String label, long refId, long extValue, JSONObject extra);
}
