/*
 * Wraps one BuzzArticle in a private property and exposes nothing else.
 */
package com.ss.android.application.article.buzzad.share

import com.ss.android.buzz.BuzzArticle

class ArticleModelHolder(private val articleModel: BuzzArticle)
