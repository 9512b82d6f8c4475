/*
 * Wraps an Article in a private field with no further behavior.
 */
package com.ss.android.application.article.share.event

import com.ss.android.application.article.article.Article

class ArticleWrapper(private val article: Article)
