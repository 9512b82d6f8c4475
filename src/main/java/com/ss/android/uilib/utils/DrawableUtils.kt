package com.ss.android.uilib.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ss.android.article.master.id.R

/**
 * Drawable helpers: loading (vectors included), tinting, and the verified-account badges.
 */
object DrawableUtils {

    /** Auth type of a star (well-known) account. */
    const val AUTH_TYPE_STAR = "300"

    /** Auth type of a certified account. */
    const val AUTH_TYPE_CERTIFIED = "301"

    /** The object itself, for Java callers that reach it as `DrawableUtils.instance`. */
    @JvmField
    val instance: DrawableUtils = this

    fun getDrawable(context: Context?, resId: Int): Drawable? {
        if (context == null || resId == 0) {
            return null
        }
        return ContextCompat.getDrawable(context, resId)
    }

    /** A mutated copy of the drawable [resId], tinted [color]; null when it cannot be loaded. */
    @JvmStatic
    fun tint(context: Context?, resId: Int, color: Int): Drawable? {
        val drawable = getDrawable(context, resId) ?: return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun getTintedDrawable(context: Context?, resId: Int, color: Int): Drawable? = tint(context, resId, color)

    /** The badge drawable for [authType], or 0 when the type has no badge. */
    internal fun getVerifyIconRes(authType: String?): Int = when (authType) {
        AUTH_TYPE_STAR -> R.drawable.ui_verify_star
        AUTH_TYPE_CERTIFIED -> R.drawable.ui_verify_certified
        else -> 0
    }

    /**
     * The verified badge for [authType], with bounds of [width] x [height] so it can go straight
     * into setCompoundDrawables; null for an unverified account.
     */
    @JvmStatic
    fun getVerifyDrawable(resources: Resources?, authType: String?, width: Int, height: Int): Drawable? {
        val res = getVerifyIconRes(authType)
        if (resources == null || res == 0) {
            return null
        }
        val drawable = ResourcesCompat.getDrawable(resources, res, null) ?: return null
        drawable.setBounds(0, 0, width, height)
        return drawable
    }
}
