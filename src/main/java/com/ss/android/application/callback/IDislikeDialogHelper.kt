package com.ss.android.application.callback

/**
 * The dislike dialog: the panel that [DislikeHandler] shows for an article (not interested, report).
 * [parseActionText] reads the label that a feed card's action text carries.
 */
interface IDislikeDialogHelper : DislikeHandler {
    /** The label that [text] carries, or "" when it carries none (see [TextFilter]). */
    fun parseActionText(text: String): String
}
