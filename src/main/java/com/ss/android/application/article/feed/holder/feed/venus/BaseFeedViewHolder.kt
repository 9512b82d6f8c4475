package com.ss.android.application.article.feed.holder.feed.venus

import com.ss.android.application.article.feed.ArticleFeedItem

/**
 * The venus cards' base holder: the feed's ArticleFeedItem, under the name these cards extend.
 */
typealias BaseFeedViewHolder = ArticleFeedItem
