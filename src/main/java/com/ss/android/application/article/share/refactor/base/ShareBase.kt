package com.ss.android.application.article.share.refactor.base

/** The base of the share kinds (an article ad share, ...); it holds nothing of its own yet. */
open class ShareBase
