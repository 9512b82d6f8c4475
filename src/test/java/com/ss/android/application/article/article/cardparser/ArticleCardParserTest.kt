/*
 * Tests ArticleCardParser on feed JSON cells. Article cells fill an ArticleItem keyed by group id
 * and category, other cells are parsed according to the item's type number, and
 * applyArticleClassHandler sets a reposted gallery's state. FeedArticleParser.parseCell must pass
 * article cells through the same parser, append the item to the given list, and keep the label and
 * extra JSON.
 */
package com.ss.android.application.article.article.cardparser

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.FeedArticleParser
import com.ss.android.framework.image.GalleryImage
import com.ss.android.framework.image.ImageInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleCardParserTest {

    @Test
    fun anArticleCellBecomesAnItemKeyedByGroupAndCategory() {
        val item = ArticleItem(0, "news", "", 0L)
        val json = JSONObject("""{"group_id":12,"item_id":13,"title":"Rain","log_extra":"{\"a\":1}","log_pb":"pb"}""")
        assertTrue(ArticleCardParser.extractArticle(item, json))
        assertEquals(12L, item.article.mGroupId)
        // The key joins the group id and the category with a dash: group 12 in news gives 12-news.
        assertEquals("12-news", item.uniqueKey)
        assertEquals("Rain", item.title)
        val extra = JSONObject(item.extraJson)
        assertEquals("{\"a\":1}", extra.getString("log_extra"))
        assertEquals("pb", extra.getString("log_pb"))
        // A group_id of 0 is rejected, so extractArticle returns false for such a cell.
        assertFalse(ArticleCardParser.extractArticle(ArticleItem(0, "news", "", 0L), JSONObject("""{"group_id":0}""")))
    }

    @Test
    fun theFeedReadsItsArticleCellsThroughTheCardParser() {
        val cells = mutableListOf<ArticleItem>()
        val json = JSONObject("""{"group_id":42,"item_id":43,"title":"t","label":"{\"style\":1,\"text\":\"Hot\"}"}""")
        assertTrue(FeedArticleParser.parseCell(0, "news", "mark", 1500L, json, cells, false))
        assertEquals("42-news", cells[0].uniqueKey)
        assertEquals(43L, cells[0].itemId)
        // label arrives as a JSON string nested in the JSON, and its text field becomes labelText.
        assertEquals("Hot", cells[0].labelText)
        assertEquals(42L, JSONObject(cells[0].extraJson).getLong("group_id"))
    }

    @Test
    fun aWeatherCellAndACardHeaderAreParsedByTheirType() {
        val weather = ArticleItem(406, "news", "", 0L)
        assertTrue(ArticleCardParser.extractByCellType(weather, JSONObject("""{"weather":{"city":"Jakarta"}}""")))
        assertEquals("Jakarta", weather.weather.weather!!.city)
        // A weather cell has no group id, so its key is the cell type and category, 406-news. A
        // card header of type 1001 uses category, type and its id 9, in that order.
        assertEquals("406-news", weather.uniqueKey)

        val header = ArticleItem(1001, "news", "", 0L)
        assertTrue(ArticleCardParser.extractByCellType(header, JSONObject("""{"id":9,"title":"Top","label":"{\"style\":2,\"text\":\"Hot\"}"}""")))
        assertEquals("Top", header.articleCard.title)
        assertEquals("news-1001-9", header.uniqueKey)
        assertEquals("Hot", header.labelText)
    }

    @Test
    fun aRepostedGalleryIsReadyOnlyWhenItsOwnImagesAreStored() {
        val wrapper = Article(1L, 1L, 0)
        wrapper.mGallery = emptyList()
        val reposted = Article(2L, 2L, 0)
        reposted.mArticleClass = "gallery"
        reposted.mGallery = listOf(GalleryImage("", ImageInfo("https://img.example/none.jpg", null)))
        wrapper.mRepostArticle = reposted
        ArticleCardParser.applyArticleClassHandler(wrapper)
        // A reposted gallery whose image is not stored must not reach state 2. Once its own image
        // list is empty it does, even though the wrapper's list was empty both times.
        assertNotEquals(2, reposted.getState())

        reposted.mGallery = emptyList()
        ArticleCardParser.applyArticleClassHandler(wrapper)
        assertEquals(2, reposted.getState())
    }
}
