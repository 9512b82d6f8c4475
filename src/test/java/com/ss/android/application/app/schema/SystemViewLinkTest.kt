/*
 * Checks that a browser-style view of an sslocal link reaches the hashtag page. The manifest must
 * route the view to the exported AdsAppBaseActivity, which finishes itself after starting
 * HashtagDetailActivity. That page must then load its name from a local PathServer. Each step uses
 * the activity or intent the previous step produced.
 */
package com.ss.android.application.app.schema

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.article.master.id.R
import com.ss.android.testing.PathServer
import com.ss.android.testing.idleUntil
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class SystemViewLinkTest {

    @Test
    fun aViewOfAnAppLinkOpensItsPage() {
        PathServer(mapOf("/hashtag/info" to "{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"travel\",\"follower_count\":2}}")).use { server ->
            val app = RuntimeEnvironment.getApplication()
            // what a browser sends for a tapped link: the system picks the activity that takes it
            val view = Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://topbuzz/hashtag_detail?forum_id=7"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            // Resolving with flags 0 uses the manifest's intent filters. The non-null assertion
            // fails the test if no activity takes the link.
            val entry = app.packageManager.resolveActivity(view, 0)!!.activityInfo
            assertEquals(AdsAppBaseActivity::class.java.name, entry.name)
            // Activities started from other apps must be exported, so a link tapped in a browser
            // can reach this one only because of this flag.
            assertTrue(entry.exported)
            // a link of another scheme is not the app's
            assertNull(app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("other://topbuzz/x")), 0))

            // Naming the resolved class explicitly builds the entry activity with the same data.
            // It finishes after passing the link on.
            val trampoline = Robolectric.buildActivity(AdsAppBaseActivity::class.java, view.setClassName(app, entry.name)).setup().get()
            assertTrue(trampoline.isFinishing)
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(HashtagDetailActivity::class.java.name, opened.component!!.className)

            val page = Robolectric.buildActivity(HashtagDetailActivity::class.java, opened).setup().visible().get()
            val name = page.findViewById<TextView>(R.id.name)
            idleUntil { name.text.isNotEmpty() }
            assertEquals("#travel", name.text.toString())
            // The page's info request carried forum id 7 from the link.
            assertTrue(server.asked.any { it.contains("forum_id=7") })
            picture(page, "system-view-link")
        }
    }
}
