package com.ss.android.coremodel;

import java.io.Serializable;

/**
 * The ids that name an item on the server: its group, its item and the aggregation type.
 */
public class ItemIdInfo implements Serializable {

    public long mGroupId;

    public long mItemId;

    public int mAggrType;

    public ItemIdInfo() {
    }

    public ItemIdInfo(long groupId, long itemId, int aggrType) {
        this.mGroupId = groupId;
        this.mItemId = itemId;
        this.mAggrType = aggrType;
    }
}
