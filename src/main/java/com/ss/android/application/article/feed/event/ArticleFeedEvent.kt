package com.ss.android.application.article.feed.event

/**
 * EventBus event: the action bar of the feed item itemKey should be redrawn. type says what
 * changed (0 to 3; the share panel posts 3 after a share).
 */
class ArticleFeedEvent(@JvmField val type: Int, @JvmField val itemKey: String?)
