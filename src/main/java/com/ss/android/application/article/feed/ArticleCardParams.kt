package com.ss.android.application.article.feed

import com.ss.android.application.article.article.ArticleItem

/**
 * A list of feed cells and the position of one of them, handed to a page opened from a cell (a
 * detail page, the photo viewer) through the app's list-data store.
 */
class ArticleCardParams {

    @JvmField
    var items: List<ArticleItem?>? = null

    @JvmField
    var position: Int = 0

    var list: List<ArticleItem?>?
        get() = items
        set(value) {
            items = value
        }

    var itemList: List<ArticleItem?>?
        get() = items
        set(value) {
            items = value
        }

    var articles: List<ArticleItem?>?
        get() = items
        set(value) {
            items = value
        }

    var indexInList: Int
        get() = position
        set(value) {
            position = value
        }

    var index: Int
        get() = position
        set(value) {
            position = value
        }

    var startIndex: Int
        get() = position
        set(value) {
            position = value
        }
}
