/*
 * Checks two things on the hashtag list page. SmartRouter resolves "//hashtag_list" to
 * HashtagListActivity, and a result for an activity the page started reaches every listener added
 * with addListener.
 */
package com.ss.android.commons.business.dynamic.flutter.business.hashtag

import android.app.Activity
import android.content.Intent
import com.bytedance.router.SmartRouter
import com.ss.android.uilib.base.page.ActivityResultPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class HashtagListActivityTest {
    @Test
    fun routeOpensTheListPage() {
        val app = RuntimeEnvironment.getApplication()
        SmartRouter.buildRoute(app, "//hashtag_list").a()
        // The shadow application recorded the route's start, and its component must name
        // HashtagListActivity.
        assertEquals(HashtagListActivity::class.java.name, Shadows.shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagesItStartsHandTheirResultToItsListeners() {
        val page = Robolectric.buildActivity(HashtagListActivity::class.java).setup().get()
        val heard = mutableListOf<Int>()
        page.addListener(ActivityResultPage.ResultHandler { _, resultCode, _ -> heard.add(resultCode) })
        val opened = Intent(page, Activity::class.java)
        page.startActivity(opened)
        // The test reads nextStartedActivityForResult, which holds a value only if the page turned
        // the plain startActivity into a start for result.
        val started = Shadows.shadowOf(page).nextStartedActivityForResult
        Shadows.shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // The page hands RESULT_OK to the listener once.
        assertEquals(listOf(Activity.RESULT_OK), heard)
    }
}
