/*
 * Binds an article parsed from JSON into title and author views through OpinionDetailPresenter's
 * static bind methods, then checks the resulting text, styling spans, visibility and collapse
 * behaviour under Robolectric. Each test builds its own article and view, so no state passes
 * between tests. The collapse test alone needs an activity window and native graphics, because
 * collapsing depends on a real measured layout.
 */
package com.ss.android.application.app.opinions.presenter

import android.app.Activity
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.article.article.Article
import com.ss.android.uilib.base.AutoCollapseTextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OpinionDetailPresenterTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Parses the JSON into a fresh Article with the application context. The constructor's numbers
     * and the null third argument are the same for every test here, so only the JSON differs.
     */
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
        // Each styled run is one span. Traced on the joined text: Food is at 0–4, the first
        // separator at 4–7, $5 at 7–9, the second separator at 9–12 and Nice at 12–16. Fresh is at
        // 17–22, after the newline at 16, which carries no span.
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

        // With an empty price list, both the price and its separator drop out, so the content
        // follows the category directly.
        assertEquals("Food · Nice\nFresh", title.getContent().toString())
        assertEquals(View.VISIBLE, title.visibility)
    }

    @Test
    fun authorFallsBackToSourceAndHidesWhenThereIsNoName() {
        val view = TextView(context)
        // With no author name in the JSON, the view falls back to the source field.
        OpinionDetailPresenter.bindAuthor(view, article("""{"source": "Daily"}"""))
        assertEquals("Daily", view.text.toString())
        assertEquals(View.VISIBLE, view.visibility)

        // The same view is reused, so this also shows that binding an article with neither name
        // nor source turns a visible view GONE.
        OpinionDetailPresenter.bindAuthor(view, article("""{}"""))
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnACollapsedTitleShowsAllOfItsLines() {
        val lines = (1..8).map { "line $it" }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val title = AutoCollapseTextView(activity)
        // The content is built with a two-character backslash-n between lines. The JSON parser
        // turns these into real newlines, giving eight lines of text.
        OpinionDetailPresenter.bindTitle(title, article("""{"content": "${lines.joinToString("\\n")}"}"""), expandable = true, autoCollapse = true)
        // A fixed width of 600 px with wrap-content height lets the view measure itself in the
        // activity's window. Collapse is decided only after layout, hence the looper idle before
        // the check.
        activity.setContentView(title, ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT))
        ShadowLooper.idleMainLooper()
        assertTrue(title.isCollapsed())

        // The click expands the title. Idling again lets the relayout run before the text and
        // height are read.
        title.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(lines.joinToString("\n"), title.text.toString())
        // The view is as tall as all eight laid-out lines.
        assertEquals(title.layout.height, title.height - title.compoundPaddingTop - title.compoundPaddingBottom)
    }
}
