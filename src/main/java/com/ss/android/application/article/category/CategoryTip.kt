package com.ss.android.application.article.category

/** A tip that a category shows over its list (such as "12 new posts"). */
class CategoryTip(val text: String?)
