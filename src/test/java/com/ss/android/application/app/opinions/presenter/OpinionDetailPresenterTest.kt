package com.ss.android.application.app.opinions.presenter

import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.uilib.base.AutoCollapseTextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpinionDetailPresenterTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun article(json: String) = Article(3, 3, 0).apply { parseJson(context, JSONObject(json), null) }

    @Test
    fun marketPostTitleStylesEachPartAndPutsTheDescriptionBelow() {
        val article = article(
            """{"content": "Nice", "ugc_description": "Fresh",
               "micro_blog_props": {"sub_category": "Food", "prices": ["$5"]}}"""
        )
        val title = AutoCollapseTextView(context)
        OpinionDetailPresenter.bindTitle(title, article, expandable = true, autoCollapse = false)

        val text = title.getContent() as Spanned
        assertEquals("Food · $5 · Nice\nFresh", text.toString())
        val spans = text.getSpans(0, text.length, TextAppearanceSpan::class.java)
            .map { text.getSpanStart(it) to text.getSpanEnd(it) }
        assertEquals(listOf(0 to 4, 4 to 7, 7 to 9, 9 to 12, 12 to 16, 17 to 22), spans)
        assertEquals(View.VISIBLE, title.visibility)
    }

    @Test
    fun marketPostTitleWithAnEmptyPriceListLeavesThePriceOut() {
        val article = article(
            """{"content": "Nice", "ugc_description": "Fresh",
               "micro_blog_props": {"sub_category": "Food", "prices": []}}"""
        )
        val title = AutoCollapseTextView(context)
        OpinionDetailPresenter.bindTitle(title, article, expandable = true, autoCollapse = false)

        assertEquals("Food · Nice\nFresh", title.getContent().toString())
        assertEquals(View.VISIBLE, title.visibility)
    }

    @Test
    fun authorFallsBackToSourceAndHidesWhenThereIsNoName() {
        val view = TextView(context)
        OpinionDetailPresenter.bindAuthor(view, article("""{"source": "Daily"}"""))
        assertEquals("Daily", view.text.toString())
        assertEquals(View.VISIBLE, view.visibility)

        OpinionDetailPresenter.bindAuthor(view, article("""{}"""))
        assertEquals(View.GONE, view.visibility)
    }
}
