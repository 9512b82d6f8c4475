package com.ss.android.application.article.feed.util;

import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.feed.event.ArticleItemKey;

/** Tells whether a feed item is the one that a key names. */
public class ArticleItemMatcher {
    /** The item matches when its group id is the key's. */
    public static final int MATCH_GROUP = 0;
    /** The item matches when both its group and item ids are the key's. */
    public static final int MATCH_GROUP_AND_ITEM = 1;

    private ArticleItemMatcher() {}

    public static boolean matches(ArticleItemKey key, ArticleItem item, int matchType) {
        if (key == null || item == null || item.article == null || item.article.mGroupId != key.groupId) {
            return false;
        }
        return matchType != MATCH_GROUP_AND_ITEM || item.article.mItemId == key.itemId;
    }
}
