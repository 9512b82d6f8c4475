package com.ss.android.application.app.opinions.ugc

import com.ss.android.application.article.article.ArticleItem

/**
 * A cell of the post list: the feed cell that an article loaded by its ids is shown with, the
 * same item the feed parser makes.
 */
typealias PostListCell = ArticleItem
