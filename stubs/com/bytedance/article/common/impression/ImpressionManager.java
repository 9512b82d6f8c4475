// Stands in for the impression SDK's com.bytedance.article.common.impression.ImpressionManager: it keeps, per
// list, the records of the items shown (start when an item comes into view, end when it leaves), and hands
// them to the subclass's packImpressions to be sent. Nothing is uploaded here: the subclass decides.
package com.bytedance.article.common.impression;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ImpressionManager<G extends ImpressionGroup> {
    private final int type;
    private final Map<G, Map<String, Impression>> groups = new LinkedHashMap<>();

    public ImpressionManager(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Turns one list's records into what the app sends (a statistic object), or null to send nothing. */
    protected abstract Object packImpressions(G group, JSONArray impressionItems);

    private static String key(ImpressionItem item) {
        return item.getImpressionType() + ":" + item.getImpressionId();
    }

    /** The record of this item (in any list), or null when it was never shown or the item is null. */
    public synchronized Impression getImpressionByItem(ImpressionItem item) {
        if (item == null) {
            return null;
        }
        String k = key(item);
        for (Map<String, Impression> records : groups.values()) {
            Impression impression = records.get(k);
            if (impression != null) {
                return impression;
            }
        }
        return null;
    }

    /** The item came into view in this list. */
    public synchronized void onShow(G group, ImpressionItem item) {
        Map<String, Impression> records = groups.get(group);
        if (records == null) {
            records = new LinkedHashMap<>();
            groups.put(group, records);
        }
        String k = key(item);
        Impression impression = records.get(k);
        if (impression == null) {
            impression = new Impression(item.getImpressionId(), item.getImpressionType());
            impression.extras = item.getImpressionExtras();
            records.put(k, impression);
        }
        if (!impression.isShowing()) {
            impression.shownAt = System.currentTimeMillis();
            impression.count++;
        }
    }

    /** The item left the view: its time shown is added up. */
    public synchronized void onHide(G group, ImpressionItem item) {
        Map<String, Impression> records = groups.get(group);
        Impression impression = records == null ? null : records.get(key(item));
        if (impression != null && impression.isShowing()) {
            impression.durationMs += System.currentTimeMillis() - impression.shownAt;
            impression.shownAt = 0;
        }
    }

    /** Ends every showing record, packs each list's records and forgets them; gives what the packing made. */
    public synchronized List<Object> packAndClearImpressions() {
        List<Object> packed = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<G, Map<String, Impression>> entry : groups.entrySet()) {
            JSONArray items = new JSONArray();
            for (Impression impression : entry.getValue().values()) {
                if (impression.isShowing()) {
                    impression.durationMs += now - impression.shownAt;
                    impression.shownAt = 0;
                }
                items.put(impression.toJson());
            }
            Object result = packImpressions(entry.getKey(), items);
            if (result != null) {
                packed.add(result);
            }
        }
        groups.clear();
        return packed;
    }
}
