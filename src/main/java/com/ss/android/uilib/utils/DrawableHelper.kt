package com.ss.android.uilib.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.ss.android.article.master.id.R

/** Gives the app's small icons by their code, sized for a compound drawable. */
object DrawableHelper {
    /** Icon codes: "301" is the followed mark. */
    private val icons = mapOf("301" to R.drawable.icon_followed)

    /** The icon of [code] with its bounds set to [width] x [height]; null for an unknown code. */
    @JvmStatic
    fun getIconDrawable(resources: Resources, code: String, width: Int, height: Int): Drawable? {
        val res = icons[code] ?: return null
        return ResourcesCompat.getDrawable(resources, res, null)?.apply { setBounds(0, 0, width, height) }
    }
}
