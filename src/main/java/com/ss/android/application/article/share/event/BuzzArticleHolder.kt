/*
 * Holds a read-only BuzzArticle property that is always null.
 */
package com.ss.android.application.article.share.event

import com.ss.android.buzz.BuzzArticle

class BuzzArticleHolder {
  val article: BuzzArticle? = null
}
