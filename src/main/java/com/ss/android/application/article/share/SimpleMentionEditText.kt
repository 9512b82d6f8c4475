package com.ss.android.application.article.share

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.RichSpan
import java.util.regex.Pattern

/**
 * The post editor's text field. It keeps the rich spans (mentions, hashtags, links) of the text it
 * was given as spans of its text, so that they move with edits, and reads them back, together with
 * the hashtags typed since ("#name", a [RichSpan] hashtag without an id, which is created before
 * the post goes out), in [getRichContent].
 */
class SimpleMentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** A rich span of the text; its place is the span's place. */
    private class RichMarkSpan(val type: Int, val link: String?, val id: Long?)

    private var mentionTextColor = Color.BLUE
    private var appendSpaceWhenInsertUrl = false
    private var addKeyCharacterByClick = false
    private var popupSugAboveFirst = true
    private var popupSugMarginBottom = 0

    fun setMentionTextColor(color: Int) {
        mentionTextColor = color
    }

    /** After a paste that ends with a link, a space is put behind it. */
    fun setAppendSpaceWhenInsertUrl(append: Boolean) {
        appendSpaceWhenInsertUrl = append
    }

    /** The last "@" or "#" came from a button rather than the keyboard. */
    fun setAddKeyCharacterByClick(byClick: Boolean) {
        addKeyCharacterByClick = byClick
    }

    fun isAddKeyCharacterByClick(): Boolean = addKeyCharacterByClick

    /** Where the suggestion list of a mention or hashtag goes: above the first line or not. */
    fun setPopupSugAboveFirst(aboveFirst: Boolean) {
        popupSugAboveFirst = aboveFirst
    }

    /** The suggestion list's distance from the bottom of the screen, in pixels. */
    fun setPopupSugMarginBottom(marginBottom: Int) {
        popupSugMarginBottom = marginBottom
    }

    /** Sets [content] with its rich spans, each coloured in the mention colour. */
    fun setTextWithRichContent(content: String?, richContent: List<TitleRichContent>?) {
        setText(content ?: "")
        val editable = text ?: return
        richContent?.forEach {
            val start = it.start
            val end = it.start + it.length
            if (start < 0 || end > editable.length || start >= end) return@forEach
            editable.setSpan(RichMarkSpan(it.type, it.link ?: it.text, it.userId ?: it.topicId),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editable.setSpan(ForegroundColorSpan(mentionTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The rich spans of the current text in text order: those given with the text (where their
     * text is still there) and the hashtags typed since.
     */
    fun getRichContent(): List<RichSpan.RichSpanItem>? {
        val editable = text ?: return null
        val items = ArrayList<RichSpan.RichSpanItem>()
        editable.getSpans(0, editable.length, RichMarkSpan::class.java).forEach {
            val start = editable.getSpanStart(it)
            val end = editable.getSpanEnd(it)
            if (start in 0 until end) {
                items.add(RichSpan.RichSpanItem(it.link, start, end - start, it.type, it.id))
            }
        }
        val matcher = HASHTAG.matcher(editable)
        while (matcher.find()) {
            val start = matcher.start()
            if (items.none { start < it.start + it.length && it.start < matcher.end() }) {
                items.add(RichSpan.RichSpanItem("", start, matcher.end() - start, TYPE_HASHTAG, null))
            }
        }
        items.sortBy { it.start }
        return items
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val handled = super.onTextContextMenuItem(id)
        if (id == android.R.id.paste && appendSpaceWhenInsertUrl) {
            val editable = text
            val cursor = selectionEnd
            if (editable != null && cursor > 0) {
                val before = editable.subSequence(0, cursor).toString()
                val lastWord = before.substringAfterLast(' ').substringAfterLast('\n')
                if (URL.matcher(lastWord).matches()) {
                    editable.insert(cursor, " ")
                }
            }
        }
        return handled
    }

    companion object {
        /** The hashtag type of a [RichSpan.RichSpanItem]. */
        private const val TYPE_HASHTAG = 2
        private val HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+")
        private val URL = Pattern.compile("https?://\\S+")
    }
}
