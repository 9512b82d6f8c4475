package com.ss.android.application.article.feed.view

/** The venus cards' info row: the feed's FeedActionInfoLayoutView, under the name they use. */
typealias FeedInfoLayoutViewVenus = FeedActionInfoLayoutView
