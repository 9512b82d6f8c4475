/*
 * Robolectric tests of HashtagDetail parsing and of the tab lists built from it. A detail with no
 * server tabs gets built-in tabs. Server tabs are ordered by their rank field.
 */
package com.ss.android.application.app.opinions.hashtag

import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.opinions.hashtag.presenter.HashtagInfoTypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.opinions.hashtag.tabs.HashtagTabs
import com.ss.android.utils.GsonProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HashtagTabsTest {

    @Test
    fun aBusyHashtagWithoutServerTabsGetsTrendingAndRecent() {
        val detail = HashtagDetail()
        detail.parseJson(JSONObject("""{"id":5,"name":"news","talk_count":20,"group_id":9,"follower_count":3}"""))
        // The name "news" gains a leading "#".
        assertEquals("#news", detail.getHashtagName())
        assertEquals(9L, detail.gid)
        assertEquals(5L, detail.toHashtagModel().id)
        assertEquals(3, detail.toHashtagModel().followerCount)
        // With no stream_tab_list and a talk_count of 20, the built tabs are ids "520" and "521",
        // named Trending and Recent.
        val tabs = HashtagTabs.buildHashtagTabs(detail, 5L)
        assertEquals(listOf("520", "521"), tabs.map { it.id })
        assertEquals(listOf("Trending", "Recent"), tabs.map { it.name })
    }

    @Test
    fun serverTabsComeInTheirRankOrder() {
        // Tab "b" has rank 2 and sort type 1. Tab "a" has rank 1 and no sort type.
        val json = """{"message":"success","data":{"id":6,"name":"#cup","stream_tab_list":[
            {"id":"b","name":"B","sort_type":1,"rank":2},{"id":"a","name":"A","rank":1}]}}"""
        val resp: ApiResponse<HashtagDetail> = GsonProvider.getDefaultGson().fromJson(json, HashtagInfoTypeToken().type)
        val detail = resp.data
        // A name that already starts with "#" is not prefixed again.
        assertEquals("#cup", detail.getHashtagName())
        val tabs = HashtagTabs.buildTabs(detail, 6L)
        // Rank 1 comes before rank 2, whatever the order in the JSON.
        assertEquals(listOf("a", "b"), tabs.map { it.id })
        // The missing sort_type of "a" becomes 0.
        assertEquals(listOf(0, 1), tabs.map { it.sortType })
        // Each tab takes the forum id passed in.
        assertEquals(6L, tabs[0].forumId)
    }
}
