/*
 * Holds only the title shown on the add card, which defaults to empty.
 */
package com.ss.android.application.article.subscribe.header.babe.model

class AddCardModel(val title: String = "")
