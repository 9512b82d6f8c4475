/*
 * Reports an author deleting a post under the event name "delete_post", with its group, item and
 * topic ids as fields keyed by their serialized names.
 */
package com.ss.android.framework.statistic.event.post;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/** A post was deleted by its author. */
public class DeletePostEvent extends StatEvent {
    @SerializedName("group_id")
    public String mGroupId;
    @SerializedName("item_id")
    public String mItemId;
    @SerializedName("topic_id")
    public String mTopicId;

    @Override
    public String getTagName() {
        return "delete_post";
    }
}
