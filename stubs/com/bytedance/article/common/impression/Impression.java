// Stands in for the impression SDK's com.bytedance.article.common.impression.Impression: one item's record of
// being shown: when it last came into view and how long it has been shown in all.
package com.bytedance.article.common.impression;

import org.json.JSONException;
import org.json.JSONObject;

public class Impression {
    public final String id;
    public final int type;
    public long shownAt;
    public long durationMs;
    public int count;
    public JSONObject extras;

    public Impression(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public boolean isShowing() {
        return shownAt > 0;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
            json.put("duration", durationMs);
            json.put("count", count);
            if (extras != null) {
                json.put("extra", extras);
            }
        } catch (JSONException e) {
            // the keys are fixed and the values plain: nothing to report
        }
        return json;
    }
}
