/*
 * Robolectric flow test of tapping a hashtag's follower count. A PathServer answers the hashtag
 * info and followers paths and records what it was asked. Robolectric only records started
 * activities, so the test reads the recorded intent and builds the followers activity from it. It
 * then checks the title, the listed names and the request sent.
 */
package com.ss.android.application.app.opinions.hashtag

import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.ss.android.application.article.subscribe.SubscribeSourceListActivity
import com.ss.android.article.master.id.R
import com.ss.android.testing.PathServer
import com.ss.android.testing.idleUntil
import com.ss.android.testing.picture
import com.ss.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HashtagFollowersPageTest {

    @Test
    fun theFollowerCountOpensTheHashtagsFollowers() {
        // Two followers, with has_more false so the list ends after them.
        val followers = "{\"message\":\"success\",\"data\":{\"has_more\":false,\"cursor\":2,\"data\":[" +
            "{\"user_id\":501,\"name\":\"Ann Lee\"},{\"user_id\":502,\"name\":\"Bo Chen\"}]}}"
        PathServer(mapOf(
            "/hashtag/info" to "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"travel\",\"follower_count\":2}}",
            "/forum/followers" to followers
        )).use { server ->
            val app = RuntimeEnvironment.getApplication()
            val hashtag = Robolectric.buildActivity(HashtagDetailActivity::class.java,
                SmartRouter.buildRoute(app, "//topbuzz/hashtag_detail?forum_id=7").b()).setup().visible().get()
            val count = hashtag.findViewById<TextView>(R.id.hash_tag_follower_count)
            // The count is tapped only after the header has loaded.
            idleUntil { hashtag.findViewById<TextView>(R.id.name).text.isNotEmpty() }

            count.performClick()
            // The intent the tap produced, taken from Robolectric's record of started activities.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(SubscribeSourceListActivity::class.java.name, opened.component!!.className)
            val page = Robolectric.buildActivity(SubscribeSourceListActivity::class.java, opened).setup().visible().get()
            // Waits for the second name, which shows the follower response has been bound.
            idleUntil { texts(page.window.decorView).contains("Bo Chen") }

            assertEquals("Followers", page.findViewById<TextView>(R.id.subscribe_sources_title).text.toString())
            assertTrue(texts(page.window.decorView).containsAll(listOf("Ann Lee", "Bo Chen")))
            // The followers request goes under /api/v1 and must carry forum_id=7.
            assertTrue(server.asked.any { it.startsWith("/api/v1/forum/followers?") && it.contains("forum_id=7") })
            picture(page, "hashtag-followers")
        }
    }
}
