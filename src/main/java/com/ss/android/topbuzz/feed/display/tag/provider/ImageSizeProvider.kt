package com.ss.android.topbuzz.feed.display.tag.provider

import com.ss.android.topbuzz.feed.display.tag.ArticleDecorator

/** Makes the display-tag decorator of a header. */
object ImageSizeProvider {
    @JvmStatic
    fun createDecorator(): ArticleDecorator = ArticleDecorator()
}
