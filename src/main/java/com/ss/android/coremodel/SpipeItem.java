package com.ss.android.coremodel;

/**
 * An item of the feeds (an article, a post, a video): its ids, to which the kinds of item add
 * their content.
 */
public class SpipeItem extends ItemIdInfo {

    public SpipeItem() {
    }

    public SpipeItem(long groupId, long itemId, int aggrType) {
        super(groupId, itemId, aggrType);
    }
}
