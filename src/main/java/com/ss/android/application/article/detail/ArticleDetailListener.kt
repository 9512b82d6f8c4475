package com.ss.android.application.article.detail

/** A screen that shows an article's detail and hears of its loading (web handler, search page). */
interface ArticleDetailListener
