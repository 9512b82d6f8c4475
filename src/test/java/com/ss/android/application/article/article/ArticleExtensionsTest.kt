/*
 * Parses Article objects from small JSON snippets and checks the Kotlin extensions built on them.
 * These cover the share summary, statistic parameters, the UGC, live, ad and KOL checks, and the
 * image picked when only an image list exists. The article helper fixes group id 7 and item id 8,
 * so every id in the assertions traces back to those two numbers.
 */
package com.ss.android.application.article.article

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.source.ShareSourceService
import com.ss.android.detailaction.DetailActionParam
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleExtensionsTest {

    private fun article(json: String): Article {
        val a = Article(7L, 8L, 0)
        a.parseJson(RuntimeEnvironment.getApplication(), JSONObject(json), false)
        return a
    }

    @Test
    fun anArticleSharesAsAnImageShareOfItsLinkOnItsChannel() {
        val a = article("""{"title":"T","share_url":"https://example.org/a/7","large_image":{"uri":"u","url_list":[{"url":"https://img.example.org/1.jpg"}]}}""")
        val summary = a.toShareSummary(RuntimeEnvironment.getApplication(), 3, 2, DetailActionParam("detail", pageName = "detail_page"), true)
        assertEquals("https://example.org/a/7", summary.shareUrl)
        assertEquals("https://img.example.org/1.jpg", summary.imageUrl)
        // The source name is not in the JSON. It comes from ShareSourceService for channel 3,
        // which the last assertion checks directly.
        assertEquals("whatsapp", summary.sourceName)
        assertEquals(3, summary.channel)
        assertEquals(2, summary.sharePosition)
        assertEquals(7L, summary.groupId)
        assertTrue(summary.isImageShare)
        assertEquals("whatsapp", ServiceLocator.get(ShareSourceService::class.java).getShareSource(3))
    }

    @Test
    fun statParamsAndKindsOfArticle() {
        // list_style 48 marks the article as UGC, while list_style 3 does not. ad_id 0 counts as
        // no ad, while 12 does. article_class live makes it a live article.
        val a = article("""{"list_style":48,"ad_id":0,"article_class":"live"}""")
        assertEquals("7", a.toStatParams().toMap()["group_id"])
        assertEquals("8", a.buildStatEvent().toMap()["item_id"])
        assertTrue(a.isUgcArticle())
        assertTrue(a.isLiveArticle())
        assertFalse(a.isAdArticle())
        assertTrue(a.isKOL && a.isKOL())
        assertTrue(article("""{"ad_id":12}""").isAdArticle())
        assertFalse(article("""{"list_style":3}""").isUgcArticle())
    }

    @Test
    fun anArticleWithOnlyAnImageListGivesItsFirstImage() {
        val image = article("""{"image_list":[{"uri":"u","url_list":[{"url":"https://img.example.org/2.jpg"}],"width":3,"height":4}]}""").bzImageInfo()
        assertEquals("https://img.example.org/2.jpg", image?.url)
        assertEquals(3, image?.width)
    }
}
