package com.ss.android.application.app.opinions.hashtag.tabs

import com.ss.android.application.app.opinions.hashtag.entity.TabInfo

/** Orders the server's tabs by their rank, lowest first; equal ranks keep the server's order. */
class TabInfoComparator : Comparator<TabInfo> {
    override fun compare(o1: TabInfo, o2: TabInfo): Int = o1.rank.compareTo(o2.rank)
}
