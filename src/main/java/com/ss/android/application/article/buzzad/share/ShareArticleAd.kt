/*
 * Declares a ShareBase subclass that adds no members or overrides.
 */
package com.ss.android.application.article.buzzad.share

import com.ss.android.application.article.share.refactor.base.ShareBase

class ShareArticleAd : ShareBase()
