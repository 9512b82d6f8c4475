/*
 * Checks FeedArticleParser.parseCell on JSON objects. An accepted object adds one PostListCell
 * carrying the parsed article plus the category, sub-category and time passed in. A rejected
 * object returns false and adds nothing.
 */
package com.ss.android.application.app.opinions.ugc

import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.FeedArticleParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostListCellTest {
    @Test
    fun parseCellMakesOneArticleCell() {
        val json = JSONObject("""{"group_id": 42, "item_id": 43, "title": "t"}""")
        val cells = mutableListOf<PostListCell>()
        // A first argument of 0 with a group_id gives true. The cell keeps the 1500 passed in as
        // its behot time.
        assertTrue(FeedArticleParser.parseCell(0, "opinion", "mark", 1500L, json, cells, false))
        assertEquals(1, cells.size)
        assertEquals(42L, cells[0].article.mGroupId)
        assertEquals("opinion", cells[0].category)
        assertEquals("mark", cells[0].subCategory)
        assertEquals(1500L, cells[0].behotTime)
        assertEquals(ArticleItem.CELL_TYPE_ARTICLE, cells[0].cellType)
    }

    @Test
    fun parseCellSkipsOtherCellsAndArticlesWithoutId() {
        val cells = mutableListOf<PostListCell>()
        // There are two rejections: the same kind of object with a first argument of 5, and one
        // with 0 but no group_id.
        assertFalse(FeedArticleParser.parseCell(5, "c", "m", 0L, JSONObject("""{"group_id": 1}"""), cells, false))
        assertFalse(FeedArticleParser.parseCell(0, "c", "m", 0L, JSONObject("""{"title": "x"}"""), cells, false))
        // The list is still empty afterwards, so neither rejection added a cell.
        assertTrue(cells.isEmpty())
    }
}
