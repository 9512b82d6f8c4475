/*
 * Checks that ShortUrlService answers from stored short links. A pair inserted through
 * UrlInfoRepository comes back shortened, while a long URL with no stored entry comes back null.
 */
package com.ss.android.buzz.ug.homebanner

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo
import com.ss.android.application.bridge.ShortUrlService
import com.ss.android.application.social.impl.ShortUrlRequest
import com.ss.android.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortLinkStoreTest {

    /**
     * Asks the located service for an answer (!! fails if it is null), idles until it completes,
     * then awaits it. Because it is already complete, runBlocking returns at once.
     */
    private fun shorten(url: String): String? {
        val answer = ServiceLocator.get(ShortUrlService::class.java)
            .getShortUrl(RuntimeEnvironment.getApplication(), ShortUrlRequest(url, false, false))!!
        idleUntil { answer.isCompleted }
        return kotlinx.coroutines.runBlocking { answer.await() }
    }

    @Test
    fun aShortLinkMadeInAnEarlierRunIsSharedFromTheStore() {
        // the short-link database opens (its Room implementation) and keeps what an earlier run made
        UrlInfoRepository().insertUrlInfo(ShareUrlInfo("https://s.example/ab", "https://m.example.com/a/1"))

        assertEquals("https://s.example/ab", shorten("https://m.example.com/a/1"))
        // without the short-link API, a link the store lacks stays long
        assertNull(shorten("https://m.example.com/a/2"))
        // Exactly one stored row holds the first long URL, so the lookup added no duplicate.
        assertEquals(1, UrlInfoRepository().getAllUrlInfo().count { it.longUrl == "https://m.example.com/a/1" })
    }
}
