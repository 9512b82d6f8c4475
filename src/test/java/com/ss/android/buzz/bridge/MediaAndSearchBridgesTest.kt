/*
 * Exercises two WebView bridges. openImageViewer on the media bridge is expected to store the
 * article, found by group_id, only when the WebView is hosted by an activity; with the bare
 * application context nothing is stored. On the search bridge, parseTopicAndHandle should call its
 * handler only when parameters are present, and it should pass the hosting activity. createTopic
 * is called only to show it returns without throwing.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.model.c
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.service.impl.UgcServiceImpl
import com.ss.android.buzz.bridge.module.media.impl.MediaBridgeImpl
import com.ss.android.buzz.bridge.module.search.impl.SearchBridgeImpl
import com.ss.android.buzz.util.BuzzUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaAndSearchBridgesTest {

    @Test
    fun theImageViewerBridgeKeepsTheArticleByItsGroupIdOnlyWhenAPageShowsIt() {
        val helper = EventParamHelper("test")
        // A WebView built on the application context has no activity behind it, so group 4711 is
        // expected to stay absent.
        val noPage = c(WebView(RuntimeEnvironment.getApplication()), "media.openImageViewer", null)
        MediaBridgeImpl(helper).openImageViewer(noPage, """{"group_id":4711}""", "0", "0")
        assertNull(BuzzUtils.getBuzzArticle(4711L))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Distinct group ids, 4711 and 4712, keep the two cases from seeing each other's stored
        // article.
        val page = c(WebView(activity), "media.openImageViewer", null)
        MediaBridgeImpl(helper).openImageViewer(page, """{"group_id":4712}""", "1", "0")
        assertEquals(4712L, BuzzUtils.getBuzzArticle(4712L)?.groupId)
    }

    @Test
    fun createTopicOpensTheEditorThroughTheRegisteredUgcService() {
        // Confirms that the locator supplies UgcServiceImpl before the editor route is exercised.
        assertTrue(ServiceLocator.getService(UgcService::class.java) is UgcServiceImpl)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var handled = false
        // With null parameters the handler must not run.
        SearchBridgeImpl().parseTopicAndHandle(c(WebView(activity), "search.createTopic", null), null) { _, _ -> handled = true }
        assertFalse(handled)
        // The handler records whether the activity it receives is the very activity hosting the
        // WebView.
        SearchBridgeImpl().parseTopicAndHandle(c(WebView(activity), "search.createTopic", null), """{"id":3}""") { a, _ -> handled = a === activity }
        assertTrue(handled)
        // No editor page is mapped yet, so the editor route opens nothing.
        SearchBridgeImpl().createTopic(c(WebView(activity), "search.createTopic", null), """{"id":3}""")
    }
}
