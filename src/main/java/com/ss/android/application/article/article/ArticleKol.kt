@file:JvmName("ArticleKol")

package com.ss.android.application.article.article

/** A KOL (opinion) post, by its list style. */
fun Article.isKOL(): Boolean = ArticleStyleUtils.isKol(this.mListStyle)

/** Same as [Article.isKOL]; false for no article. */
@JvmName("isKOLArticle")
fun isKOL(article: Article?): Boolean = article != null && article.isKOL()
