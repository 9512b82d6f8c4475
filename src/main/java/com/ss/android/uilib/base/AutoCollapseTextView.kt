package com.ss.android.uilib.base

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.util.AttributeSet
import com.ss.android.article.master.id.R

/**
 * A text view for long feed texts. With auto-collapse on, a text longer than [getMaxLines] lines is
 * cut to them and ends with "… More"; with expandable on, a tap on a collapsed text shows it all.
 * It also keeps what a share of the text refers to ([shareGroupId], [shareUrl], [shareTitle]).
 */
open class AutoCollapseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : SSTextView(context, attrs, defStyleAttr) {

    private var content: CharSequence? = null
    private var autoCollapse = false
    private var expandable = false
    private var expanded = false
    private var collapsedMaxLines = 0

    var shareGroupId: Long = 0L
        private set
    var shareUrl: String? = null
        private set
    var shareTitle: String? = null
        private set

    init {
        setOnClickListener {
            if (expandable && !expanded && isCollapsed()) {
                expanded = true
                collapsedMaxLines = maxLines
                maxLines = Int.MAX_VALUE
                showContent()
            }
        }
    }

    fun setShareInfo(groupId: Long, url: String?, title: String?) {
        shareGroupId = groupId
        shareUrl = url
        shareTitle = title
    }

    fun setAutoCollapse(autoCollapse: Boolean) {
        this.autoCollapse = autoCollapse
        showContent()
    }

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
        isClickable = expandable
    }

    /** Shows [content], collapsed again if auto-collapse is on. */
    fun setContent(content: CharSequence?) {
        this.content = content
        // A max-lines that the caller set since the tap stays.
        if (expanded && maxLines == Int.MAX_VALUE) {
            maxLines = collapsedMaxLines
        }
        expanded = false
        showContent()
    }

    fun getContent(): CharSequence? = content

    /** Whether the text shown is cut. */
    fun isCollapsed(): Boolean = text?.length ?: 0 < (content?.length ?: 0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            post { showContent() }
        }
    }

    /** Lays the content out again, as after a change of the font size. */
    protected fun relayoutContent() {
        showContent()
    }

    private fun showContent() {
        val full = content
        if (full == null) {
            text = null
            return
        }
        val width = width - compoundPaddingLeft - compoundPaddingRight
        val lines = maxLines
        if (!autoCollapse || expanded || width <= 0 || lines <= 0 || lines == Int.MAX_VALUE) {
            text = full
            return
        }
        val layout = StaticLayout.Builder.obtain(full, 0, full.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
        if (layout.lineCount <= lines) {
            text = full
            return
        }
        val suffix = context.getString(R.string.feed_collapse_more)
        val suffixWidth = paint.measureText(suffix)
        val lastLine = lines - 1
        var end = layout.getLineEnd(lastLine)
        val lineStart = layout.getLineStart(lastLine)
        while (end > lineStart &&
            paint.measureText(full, lineStart, end) + suffixWidth > width
        ) {
            end--
        }
        while (end > lineStart && (full[end - 1] == '\n' || full[end - 1] == ' ')) {
            end--
        }
        text = SpannableStringBuilder(full.subSequence(0, end)).append(suffix)
    }
}
