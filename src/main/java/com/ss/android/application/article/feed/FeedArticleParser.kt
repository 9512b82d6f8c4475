package com.ss.android.application.article.feed

import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.cardparser.ArticleCardParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses the cells of a feed response ("data": a list of article objects) into feed items.
 */
object FeedArticleParser {

    /**
     * One item per article object of [data], in order, with the given category. Each article reads
     * its fields from its object; "behot_time" (seconds) becomes the item's time in milliseconds.
     * With [dropInvalid], objects that are not articles (no group id) are left out.
     */
    @JvmStatic
    fun parseFeed(
        helper: AppCoreHelper,
        data: JSONArray?,
        category: String,
        subCategory: String,
        dataSaverOn: Boolean,
        dropInvalid: Boolean
    ): ArrayList<ArticleItem> {
        val items = ArrayList<ArticleItem>()
        if (data == null) {
            return items
        }
        for (i in 0 until data.length()) {
            val json: JSONObject = data.optJSONObject(i) ?: continue
            val article = Article()
            article.fillFrom(helper.context, json, dataSaverOn)
            if (dropInvalid && article.mGroupId <= 0L) {
                continue
            }
            val behotTime = json.optLong("behot_time") * 1000L
            items.add(ArticleItem(category, subCategory, behotTime, article))
        }
        return items
    }

    /**
     * Parses one feed cell [json] of [cellType] and adds it to [out]. Article cells (read by
     * ArticleCardParser; the UGC and extended cells, which carry an article too) become an item of [category] with [behotTime]
     * (milliseconds); [categoryConfigMark] is kept as the item's sub-category. A cell of another
     * type, or one without a group id, adds nothing. Returns whether a cell was added.
     */
    @JvmStatic
    fun parseCell(
        cellType: Int,
        category: String,
        categoryConfigMark: String,
        behotTime: Long,
        json: JSONObject,
        out: MutableList<ArticleItem>,
        dataSaverOn: Boolean
    ): Boolean {
        if (cellType == 408 || cellType == 409) {
            // The hashtag carousel (408) and H5 card (409) cells hold no article: the card parser reads them.
            val card = ArticleItem(cellType, category, categoryConfigMark, behotTime)
            return ArticleCardParser.extractByCellType(card, json) && out.add(card)
        }
        if (cellType != ArticleItem.CELL_TYPE_ARTICLE && cellType != ArticleItem.CELL_TYPE_UGC
            && cellType != ArticleItem.CELL_TYPE_EXTENDED) {
            return false
        }
        if (cellType == ArticleItem.CELL_TYPE_ARTICLE) {
            // A plain article cell goes through the card parser: the article, its key, its log
            // fields and its list extras (label, video style ...), recorded over the cell's JSON.
            val cell = ArticleItem(cellType, category, categoryConfigMark, behotTime)
            cell.extraJson = json.toString()
            if (!ArticleCardParser.extractArticle(cell, json)) {
                return false
            }
            ArticleCardParser.applyExtras(cell, json, false)
            cell.itemId = cell.article.mItemId
            out.add(cell)
            return true
        }
        val article = Article()
        article.parseJson(null, json, dataSaverOn)
        if (article.mGroupId <= 0L) {
            return false
        }
        val item = ArticleItem(category, categoryConfigMark, behotTime, article)
        item.cellType = cellType
        item.extraJson = json.toString()
        out.add(item)
        return true
    }
}
