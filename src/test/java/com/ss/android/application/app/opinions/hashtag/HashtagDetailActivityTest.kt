package com.ss.android.application.app.opinions.hashtag

import android.os.Looper
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.ss.android.article.master.id.R
import com.ss.android.framework.retrofit.RApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HashtagDetailActivityTest {

    @Test
    fun theRouteOpensTheHashtagPageWithTheLoadedName() {
        RApiServer("{\"message\":\"success\",\"data\":{\"id\":7,\"name\":\"news\",\"follower_count\":3}}").use { server ->
            val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//topbuzz/hashtag_detail?forum_id=7").b()
            assertEquals(HashtagDetailActivity::class.java.name, intent.component?.className)

            val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().get()
            val name = activity.findViewById<TextView>(R.id.name)
            val deadline = System.currentTimeMillis() + 5000
            while (name.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("#news", name.text.toString())
            assertEquals("forum_id=7", server.query?.substringBefore('&'))
        }
    }
}
