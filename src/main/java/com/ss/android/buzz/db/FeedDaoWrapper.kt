/*
 * Holds a FeedDao taken from the current account's BuzzDb unless one is passed in.
 */
package com.ss.android.buzz.db

import com.ss.android.buzz.feed.local.dao.FeedDao

class FeedDaoWrapper(
    private val delegate: FeedDao = BuzzDb.getDatabase().getFeedDao()) : FeedDao
