/*
 * A text view that stops a click from firing when a touch has hit a link. It also keeps an author
 * span and can indent the first line of its text. linkHit is cleared at the start of every touch
 * event, and performClick checks it. So if linkHit becomes true while a touch is being handled,
 * the click that follows returns true without reaching the click listeners.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.MotionEvent

import com.ss.android.application.app.opinions.callback.OpinionCallback
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.RichSpan
import com.ss.android.uilib.base.SSTextView

class OpinionRichSpanView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0) : SSTextView(context, attrs, defStyleAttr) {

    var linkHit = false
    var maxLineNumber = 5
    var displayTitle = ""
    var richSpan : RichSpan? = null
    var useRichSpan = true
    var callback : OpinionCallback?= null
    var position = defaultPosition
    var leadingMarginSpanSize = 0

    private val seeMoreText = resources.getString(R.string.buzz_see_more)

    private var authorSpanItem: RichSpan.RichSpanItem?= null
    private var authorName = ""

    // Returns true as if the click was handled, but skips super, so no click listener runs.
    override fun performClick(): Boolean {
        if (linkHit) {
            return true
        }

        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        linkHit = false
        return super.onTouchEvent(event)
    }

    // A null author leaves any earlier name and span unchanged. For the name "Ann" the span covers
    // characters 0 to 3, and a missing link becomes an empty string.
    fun setAuthor(author: BuzzAuthor?) {
        if (author != null) {
            authorName = author.name ?: ""
            // Span covering the author's name, linking to the author
            authorSpanItem = RichSpan.RichSpanItem(author.link ?: "", 0,
                    author.name?.length ?: 0, 0, null, null)
        }
    }

    // Copies the current text into a SpannableString and replaces it. Standard(margin, 0) indents
    // only the first line, so a margin of 24 shifts line one by 24 px and leaves later lines at 0.
    fun setLeadingMarginSpan(margin: Int) {
        val spannableString = SpannableString(text)
        spannableString.setSpan(LeadingMarginSpan.Standard(margin, 0), 0,
                text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text = spannableString
    }

    companion object {
        private var defaultPosition = 2

        private const val MAX_LINES_LIMIT = 1
        private const val MIN_LINES = 3
    }

}
