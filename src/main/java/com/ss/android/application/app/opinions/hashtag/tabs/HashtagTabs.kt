/*
 * Builds the tab list for a hashtag detail page from a HashtagDetail. Each builder first uses the
 * server's streamTabList, sorted by TabInfoComparator, when it is present. Otherwise it falls back
 * to fixed or mapped tabs. The tab ids produced here are the ones HashtagPagerAdapter switches on
 * to pick a fragment.
 */
package com.ss.android.application.app.opinions.hashtag.tabs

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.opinions.hashtag.pager.HashtagTab
import com.ss.android.article.master.id.R

object HashtagTabs {

    fun buildHashtagTabs(hashtagInfo: HashtagDetail, forumId: Long): List<HashtagTab> {
        // Without a stream tab list, more than 10 talks gives trending and recent tabs: 11 gives
        // two tabs, 10 gives only trending.
        return convertTabInfos(hashtagInfo, forumId) ?: if (hashtagInfo.talkCount > 10) {
            listOf(
                HashtagTab(
                    "520",
                    BaseApplication.getInstance().getString(R.string.hashtag_detail_trending),
                    forumId,
                    sortType = 0
                ),
                HashtagTab(
                    "521",
                    BaseApplication.getInstance().getString(R.string.hashtag_detail_recent),
                    forumId,
                    sortType = 0
                )
            )
        } else {
            listOf(
                HashtagTab(
                    "520",
                    BaseApplication.getInstance().getString(R.string.hashtag_detail_trending),
                    forumId,
                    sortType = 0
                )
            )
        }
    }

    /**
     * Empty or null tabs give a single "545" tab named News, even when streamTabList is set.
     * Otherwise server ids 102, 103 and 104 map to "668", "545" and "667", and other ids are
     * dropped, so the result can be empty.
     */
    fun buildContentTabs(hashtagInfo: HashtagDetail, forumId: Long): List<HashtagTab> {
        val tabs = hashtagInfo.tabs
        return if (tabs.isNullOrEmpty()) {
            listOf(
                HashtagTab(
                    "545",
                    "News",
                    forumId,
                    null,
                    hashtagInfo.forumReferType,
                    0
                )
            )
        } else {
           return convertTabInfos(hashtagInfo, forumId)?: tabs.mapNotNull {tabInfo ->
                when(tabInfo.id) {
                    102 -> HashtagTab("668", tabInfo.name, forumId, null, hashtagInfo.forumReferType, 0)
                    103 -> HashtagTab("545", tabInfo.name, forumId, null, hashtagInfo.forumReferType, 0)
                    104 -> HashtagTab("667", tabInfo.name, forumId, null, hashtagInfo.forumReferType, 0)
                    else -> {null}
                }
            }
        }
    }

    fun buildTabs(hashtagInfo: HashtagDetail, forumId: Long): List<HashtagTab> {
        // Since streamTabList is already tried here, the same check inside buildContentTabs only
        // matters when that method is called directly.
        return convertTabInfos(hashtagInfo, forumId) ?: buildContentTabs(hashtagInfo, forumId)
    }

    private fun convertTabInfos(hashtagInfo: HashtagDetail, forumId: Long): List<HashtagTab>? {
        // A null streamTabList returns null so callers fall back, but an empty one returns an
        // empty list, and callers then use it as is with no fallback.
        return hashtagInfo.streamTabList?.sortedWith(TabInfoComparator())?.map {
            HashtagTab(
                it.id,
                it.name,
                forumId,
                null,
                hashtagInfo.forumReferType,
                it.sortType
            )
        }
    }
}
