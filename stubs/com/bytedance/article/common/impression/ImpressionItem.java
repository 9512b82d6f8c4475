// Stands in for the impression SDK's com.bytedance.article.common.impression.ImpressionItem: one item of a list
// whose showing is counted.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionItem {
    /** The item's id (a group id, a user id, ...). */
    String getImpressionId();

    /** The item's kind (the SDK's impression type number). */
    int getImpressionType();

    /** Extra fields sent with the item's impression; null for none. */
    JSONObject getImpressionExtras();
}
