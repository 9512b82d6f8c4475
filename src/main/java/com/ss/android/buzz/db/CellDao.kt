/*
 * Cell DAO for BuzzDb; it adds nothing to the FeedDao it extends.
 */
package com.ss.android.buzz.db

abstract interface CellDao : com.ss.android.buzz.feed.local.dao.FeedDao {
}
