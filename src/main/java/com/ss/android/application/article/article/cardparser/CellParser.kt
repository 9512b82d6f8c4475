package com.ss.android.application.article.article.cardparser

import com.ss.android.application.article.article.ArticleItem
import org.json.JSONObject

/**
 * Parses the cells that ArticleCardParser.extractByCellType has no branch of its own for: a plain
 * article cell (type 0) is read as an article; other cell types are not shown by the feed and
 * are not parsed.
 */
object CellParser {
    fun parse(cellType: Int, articleRef: ArticleItem, dataJson: JSONObject): Boolean =
        cellType == ArticleItem.CELL_TYPE_ARTICLE && ArticleCardParser.extractArticle(articleRef, dataJson)
}
