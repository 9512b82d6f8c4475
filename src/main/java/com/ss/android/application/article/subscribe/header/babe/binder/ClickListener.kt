/*
 * Callback with no arguments that AddCardViewBinder calls when the add card is tapped.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

interface ClickListener {
    fun onClick()
}
