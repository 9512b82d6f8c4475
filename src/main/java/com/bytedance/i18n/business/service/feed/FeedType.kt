/*
 * Enumerates the kinds of feed, such as post, saved, search, nearby, topic and main feeds;
 * FeedCodeProvider maps each one to an integer code.
 */
package com.bytedance.i18n.business.service.feed

enum class FeedType {
    POST_FEED,
    SAVED_FEED,
    GROUP_FEED,
    SEARCH_FEED,
    POPULAR_FEED,
    LOCAL_FEED,
    SINGLE_LIST_NEAR_BY_FEED,
    DOUBLE_LIST_NEAR_BY_FEED,
    FOLLOW_FEED,
    SECOND_CATEGORY_FEED,
    POI_FEED_V1,
    TOPIC_DETAIL_FEED_V2,
    SUPER_TOPIC_DELETED_FEED,
    UGC_CHALLENGE_DETAIL_FEED,
    GALLERY_FEED,
    MAIN_FEED;
}
