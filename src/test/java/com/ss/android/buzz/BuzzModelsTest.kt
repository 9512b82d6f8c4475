/*
 * Parses a BuzzArticle and a BuzzTopic from JSON and checks the fields of their nested models. The
 * article is then round-tripped through the default Gson and the topic through a Parcel. The
 * article JSON covers the gallery, video, modify status, forum and a reposted root item.
 */
package com.ss.android.buzz

import android.os.Parcel
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzModelsTest {

    private val json = """
        {"group_id": 11, "item_id": 12, "title": "hi", "user_subscription": 1,
         "subscription": {"id": 5, "user_subscription": 0},
         "gallery": [{"description": "one", "image": {"uri": "u1", "url_list": [{"url": "https://a/1.jpg"}], "width": 3, "height": 4}}],
         "video": {"video_id": "v1", "status": 2, "play_url": "//cdn/v1.mp4"},
         "group_modify_status": {"featured_status": 1, "stick_status": 0},
         "forum": {"id": 9, "name": "t", "highlight": {"highlight_id": "h", "start_time": 7}},
         "root_item": {"group_id": 21, "title": "root", "video": {"video_id": "v2", "url_list": [{"url": "https://b/2.mp4"}]}}}
    """.trimIndent()

    @Test
    fun articleParsesItsModels() {
        val article = BuzzArticle.parseArticle(json)
        assertEquals(11L, article.groupId)
        // The 1 matches the article-level user_subscription, not the 0 inside the nested
        // subscription object.
        assertEquals(1, article.subscribeItem?.isFollowed)
        val gallery = article.galleryList!!
        assertEquals("one", gallery[0].mDescription)
        // The image url is taken from the first entry of url_list.
        assertEquals("https://a/1.jpg", gallery[0].imageInfo.mImageInfoUrl)
        // A play url starting with // is read back with https: in front.
        assertEquals("https://cdn/v1.mp4", article.video?.playUrl)
        assertEquals(2, article.video?.status)
        assertEquals(1, article.groupModifyStatus?.featuredStatus)
        // root_item becomes repostArticle, and its video has only a url_list, so it takes the
        // first url as its play url.
        assertEquals("https://b/2.mp4", article.repostArticle?.video?.playUrl)
        // The repost's pageTag holds its own JSON, so its group_id of 21 appears in it.
        assertTrue(article.repostArticle!!.pageTag.contains("\"group_id\":21"))
        // the gallery writes back the way it reads
        val again = GsonProvider.getDefaultGson().fromJson(GsonProvider.getDefaultGson().toJson(article), BuzzArticle::class.java)
        assertEquals("https://a/1.jpg", again.galleryList!![0].imageInfo.mImageInfoUrl)
    }

    @Test
    fun topicFinishesAndParcels() {
        val topic = GsonProvider.getDefaultGson().fromJson(
            """{"id": 9, "name": "t", "follower_count": 10, "highlight": {"highlight_id": "h", "start_time": 7},
               "song_list": [{"song_id": 3, "name": "s"}], "active_users": [{"id": 4, "name": "u", "pendant": null}],
               "announcement": [{"id": 1, "content": "c"}], "modify_info_ctl": {"can_modify": 1}}""",
            BuzzTopic::class.java)
        assertTrue(topic.highlight!!.isShowBlink())
        topic.setFollowed(true)
        // Following adds one to the parsed follower_count of 10, giving 11.
        assertEquals(11L, topic.getFollowerCount())
        val parcel = Parcel.obtain()
        topic.writeToParcel(parcel, 0)
        // The read position must go back to 0 before reading what writeToParcel wrote.
        parcel.setDataPosition(0)
        val back = BuzzTopic.createFromParcel(parcel)
        assertEquals("t", back.name)
        assertEquals(3L, back.songList!![0].id)
        assertEquals("u", back.activeUsers!![0].getName())
        assertEquals("c", back.announcement!![0].content)
        assertTrue(back.modifyInfo!!.isModifiable())
        assertEquals("h", back.highlight!!.highLightId)
        // The follow state set above survives the parcel, along with the nested song, user,
        // announcement, modify and highlight models.
        assertTrue(back.isFollowed())
        assertNotNull(BuzzUser.CREATOR)
    }
}
