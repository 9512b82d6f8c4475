/*
 * Calls the repost bridge module while a plain AppCompatActivity is on top and checks that the
 * last JavaScript run in the web view carries the article parse error.
 */
package com.ss.android.buzz

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.core.AppCore
import com.ss.android.buzz.bridge.module.feed.impl.RepostBridgeModule
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepostBridgeTest {

    @Test
    fun withNoEditorHostOnTopThePageGetsTheErrorAndNoSuccessAfterIt() {
        // Registering the tracker's callbacks before the activity is built lets the tracker see
        // that activity being created.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppCore.getInstance().activityTracker)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val webView = WebView(activity)
        val context = com.bytedance.sdk.bridge.model.c(webView, "feed.repost", "cb1")

        RepostBridgeModule(EventParamHelper()).repostBridge(context, """{"group_id":7,"title":"hi"}""")
        // Idling runs the work queued on the main looper, so any reply reaches the web view before
        // the web view is inspected.
        ShadowLooper.idleMainLooper()

        // The shadow keeps the last script passed to evaluateJavascript; when there is none it
        // becomes an empty string, so the assertion message below is never null.
        val last = shadowOf(webView).lastEvaluatedJavascript ?: ""
        assertTrue(last, last.contains("article parse err!"))
    }
}
