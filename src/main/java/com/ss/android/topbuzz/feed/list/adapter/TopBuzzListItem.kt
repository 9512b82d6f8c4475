package com.ss.android.topbuzz.feed.list.adapter

/**
 * A feed list item that a [TopBuzzListAdapter] shows: the type the feature services (opinions,
 * local channel) create and report as their item class.
 */
interface TopBuzzListItem : FeedListItem
