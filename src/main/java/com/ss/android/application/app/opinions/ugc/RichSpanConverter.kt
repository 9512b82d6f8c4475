package com.ss.android.application.app.opinions.ugc

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.RichSpan

/** Turns the spans of the post editor into the rich contents that the publish APIs take. */
object RichSpanConverter {
    @JvmStatic
    fun convert(item: RichSpan.RichSpanItem): TitleRichContent = item.toTitleRichContent()
}
