package com.ss.android.buzz.feed.local.dao

/**
 * The feed's local store of cards, backed by the account's Room database (BuzzDb.getFeedDao).
 */
interface FeedDao
