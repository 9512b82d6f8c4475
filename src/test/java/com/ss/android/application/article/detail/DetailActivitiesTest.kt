/*
 * Checks how the detail activities are wired and opened. Once started, the ActivityInitializer
 * service fills ActivityRouter with activity classes and sets itself as the hook.
 * NewDetailActivity shows a missing status until an article is bound, and it hands its statistics
 * through the router. The //detail route opens the page with both ids taken from group_id.
 * CouponEventsDetailActivity.start opens its page only when the link has a url parameter.
 */
package com.ss.android.application.article.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.RouteBuilder
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.init.ActivityInitializer
import com.ss.android.application.article.detail.newdetail.coupon.CouponEventsDetailActivity
import com.ss.android.application.article.detail.newdetail.livevideo.DoubleListVideoActivity
import com.ss.android.application.article.detail.router.ActivityRouter
import com.ss.android.article.master.id.R
import com.ss.android.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailActivitiesTest {

    @Test
    fun theInitializerIsStartedAndFillsTheRouter() {
        // The initializer is found among the ServiceStartable services by its type, so the test
        // also shows it is registered there.
        val initializer = ServiceLocator.getServices(ServiceStartable::class.java).first { it is ActivityInitializer }
        initializer.start()
        assertEquals(NewDetailActivity::class.java, ActivityRouter.detailActivity)
        assertEquals(NewVideoDetailActivity::class.java, ActivityRouter.videoDetailActivity)
        assertEquals(CouponEventsDetailActivity::class.java, ActivityRouter.couponActivity)
        assertEquals(DoubleListVideoActivity::class.java, ActivityRouter.doubleListActivity)
        // The double list and live entries both resolve to DoubleListVideoActivity.
        assertEquals(DoubleListVideoActivity::class.java, ActivityRouter.liveActivity)
        // The hook is compared by identity, so it must be the same instance the service locator
        // returned.
        assertTrue(ActivityRouter.hook === initializer)
    }

    @Test
    fun theDetailPageReadsItsIdsAndSourceAndTheHookPassesTheFirstFlag() {
        ActivityInitializer().start()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewDetailActivity::class.java)
            .putExtra("ext_source_param", "{\"Source\":\"Message\"}")
        val activity = Robolectric.buildActivity(NewDetailActivity::class.java, intent).setup().get()
        val status = activity.findViewById<TextView>(R.id.new_detail_status)
        assertEquals(View.VISIBLE, status.visibility)
        // With no article bound yet, the status view shows the missing-article text.
        assertEquals(activity.getString(R.string.new_detail_article_missing), status.text.toString())

        val article = Article(5L, 6L, 0)
        article.mTitle = "Rain"
        article.mSource = "Weather desk"
        article.mContent = "<p>Rain all day</p>"
        activity.bindArticle(article)
        assertEquals("Rain", activity.findViewById<TextView>(R.id.new_detail_title).text.toString())
        assertEquals("Rain all day", activity.findViewById<TextView>(R.id.new_detail_content).text.toString().trim())
        assertEquals(View.GONE, status.visibility)

        // The ext_source_param extra is parsed from its JSON text into sourceParam, so Source
        // reads Message.
        assertEquals("Message", activity.sourceParam.toMap()["Source"])
        val params = ActivityRouter.getStatistic(activity)!!.toMap()
        assertEquals(5L, params["group_id"])
        assertEquals("click", params["enter_type"])
        // applyStatistic with true keeps enter_type click in the stored parameters, while false
        // leaves it out.
        ActivityRouter.applyStatistic(activity, true)
        assertEquals("click", activity.getLastStatisticParams()!!.toMap()["enter_type"])
        ActivityRouter.applyStatistic(activity, false)
        assertFalse(activity.getLastStatisticParams()!!.toMap().containsKey("enter_type"))
        // A plain Activity is not a detail page, so getStatistic returns null for it.
        assertNull(ActivityRouter.getStatistic(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()))
    }

    @Test
    fun theDetailRouteOpensTheDetailPageWithTheIdsAndAnArticleTheServerLacksIsMissing() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RouteBuilder.buildRoute(from, "//detail?group_id=42").open()
        val started = shadowOf(from).nextStartedActivity
        assertEquals(NewDetailActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(NewDetailActivity::class.java, started).setup().get()
        assertEquals(42L, page.groupId)
        // Only group_id is in the route, and the item id takes the same value, 42.
        assertEquals(42L, page.itemId)
        // The API server has no group 42: it answers 404, and the page says so.
        val status = page.findViewById<TextView>(R.id.new_detail_status)
        // idleUntil waits for the API server's answer before the status text is compared.
        idleUntil { status.text.toString() == page.getString(R.string.new_detail_article_missing) }
        assertEquals(page.getString(R.string.new_detail_article_missing), status.text.toString())
    }

    @Test
    fun theCouponPageOpensTheEventPageThatTheLinkNames() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Without a url parameter, start returns false. With one, the decoded address goes into
        // EXTRA_URL and becomes the page's pageUrl.
        assertFalse(CouponEventsDetailActivity.start(from, Uri.parse("snssdk1124://coupon")))
        assertTrue(CouponEventsDetailActivity.start(from, Uri.parse("snssdk1124://coupon?url=https%3A%2F%2Fevents.example%2Fc%2F1")))
        val started = shadowOf(from).nextStartedActivity
        assertEquals("https://events.example/c/1", started.getStringExtra(CouponEventsDetailActivity.EXTRA_URL))
        val page = Robolectric.buildActivity(CouponEventsDetailActivity::class.java, started).setup().get()
        assertEquals("https://events.example/c/1", page.pageUrl)
    }
}
