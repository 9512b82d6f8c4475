package com.ss.android.application.app.core

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.ss.android.application.app.schema.SchemaHandler

/**
 * Binds a legal notice to a TextView: the notice's text resource holds %1$s, %2$s and %3$s where
 * the names of the terms of service, the privacy policy and the cookie policy go; each name is
 * a link that opens its page.
 */
object LegalTextBinder {
    const val TERMS_URL = "https://m.app.example/useragreement/1342"
    const val PRIVACY_URL = "https://m.app.example/privacy/1342"
    const val COOKIES_URL = "https://m.app.example/cookie/1342"

    /** A resource id of 0 (for the cookie policy outside the GDPR region) leaves its slot empty. */
    @JvmStatic
    fun bind(context: Context, textView: TextView?, textRes: Int, termsRes: Int, privacyRes: Int, cookiesRes: Int) {
        if (textView == null) {
            return
        }
        val links = listOf(termsRes to TERMS_URL, privacyRes to PRIVACY_URL, cookiesRes to COOKIES_URL)
            .map { (res, url) -> (if (res != 0) context.getString(res) else "") to url }
        val text = SpannableStringBuilder(context.getString(textRes, *links.map { it.first }.toTypedArray()))
        var from = 0
        for ((name, url) in links) {
            if (name.isEmpty()) {
                continue
            }
            val start = text.indexOf(name, from).takeIf { it >= 0 } ?: text.indexOf(name)
            if (start < 0) {
                continue
            }
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SchemaHandler.getInstance().handleUrl(widget.context, url, null, false, null)
                }
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = start + name.length
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
