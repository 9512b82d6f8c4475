package com.ss.android.utils.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    /** Puts [text] on the clipboard under [label]; false when there is no clipboard. */
    @JvmStatic
    fun copy(context: Context?, label: String?, text: String?): Boolean {
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        manager.setPrimaryClip(ClipData.newPlainText(label ?: "", text ?: ""))
        return true
    }
}
