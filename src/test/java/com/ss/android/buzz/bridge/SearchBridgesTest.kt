/*
 * Covers several search pieces. The switch tab and switch input visible bridges are expected to
 * post their events on the default EventBus, where Listener records them in arrival order. The
 * default FeedService should pull image URLs out of an article's JSON and return an empty list for
 * text it cannot parse. The H5 data engine should answer null for an empty keyword, and the
 * locator should hold a LoginManagerImpl.
 */
package com.ss.android.buzz.bridge

import android.webkit.WebView
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.service.feed.api.FeedService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.bridge.module.search.impl.SwitchInputVisibleBridge
import com.ss.android.buzz.bridge.module.search.impl.SwitchTabBridge
import com.ss.android.buzz.browser.BuzzSearchResultH5DataEngine
import com.ss.android.buzz.event.SwitchInputVisibleEvent
import com.ss.android.buzz.event.SwitchTabEvent
import com.ss.android.buzz.login.LoginManager
import com.ss.android.buzz.login.LoginManagerImpl
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchBridgesTest {

    /**
     * Keeps each event's payload in order, so the assertions check both the values and how many
     * events arrived.
     */
    class Listener {
        val tabs = mutableListOf<String>()
        val inputs = mutableListOf<Boolean>()

        @Subscribe
        fun onTab(event: SwitchTabEvent) {
            tabs.add(event.tab)
        }

        @Subscribe
        fun onInput(event: SwitchInputVisibleEvent) {
            inputs.add(event.visible)
        }
    }

    @Test
    fun theSearchBridgesPostTheirEvents() {
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            // One context is shared by all three bridge calls.
            val context = com.bytedance.sdk.bridge.model.c(WebView(RuntimeEnvironment.getApplication()), "search.switchTab", null)
            SwitchTabBridge().switchTabModuleBridge(context, "user")
            SwitchInputVisibleBridge().switchInputVisible(context, "1")
            // Only "1" is expected to mean visible: "true" yields false, as the list true, false
            // below shows.
            SwitchInputVisibleBridge().switchInputVisible(context, "true")
            assertEquals(listOf("user"), listener.tabs)
            assertEquals(listOf(true, false), listener.inputs)
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun theFeedServiceFindsAnArticlesImages() {
        val service = ServiceLocator.getService(FeedService::class.java)
        assertTrue(service is FeedService.Default)
        // a.jpg appears both as the large image and as the uri of the second list entry, yet it is
        // expected once, before b.jpg. Duplicates are therefore dropped and first-seen order kept.
        val json = """{"large_image":{"url_list":[{"url":"http://img.test/a.jpg"}]},
            "image_list":[{"url_list":[{"url":"http://img.test/b.jpg"}]},{"uri":"http://img.test/a.jpg"}]}"""
        assertEquals(listOf("http://img.test/a.jpg", "http://img.test/b.jpg"), (service as FeedService.Default).imageUrls(json))
        assertEquals(emptyList<String>(), service.imageUrls("not json"))
    }

    @Test
    fun theDataEngineAnswersEmptyForNoKeywordAndTheLoginManagerIsRegistered() {
        val result = runBlocking {
            // runBlocking waits for the deferred result. An empty keyword is expected to give null
            // rather than a request result.
            BuzzSearchResultH5DataEngine().getGeneralSearchResultAsync("", "general", 0L, null, false, null, null, null).await()
        }
        assertEquals(null, result)
        assertNotNull(NetworkClient.getDefault())
        assertTrue(ServiceLocator.getService(LoginManager::class.java) is LoginManagerImpl)
    }
}
