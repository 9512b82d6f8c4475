// Stands in for the impression SDK's com.bytedance.article.common.impression.ImpressionGroup: the list (a feed
// category, a profile tab, ...) that shown items are counted under.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionGroup {
    /** The list's kind (the SDK's list type number). */
    int getListType();

    /** The list's key (the category name, the user id, ...). */
    String getKeyName();

    /** Extra fields sent with the list's impressions; null for none. */
    JSONObject getExtra();
}
