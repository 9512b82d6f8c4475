package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.ss.android.buzz.BzImage

/**
 * The app's image view: the type that layouts, holders and image loading code share. A
 * placeholder or circle crop set on it applies to its later [loadModel] calls.
 */
open class SSImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    @DrawableRes
    private var placeholderRes = 0
    private var circle = false

    /** Shown while loading and when the load fails. */
    fun placeholder(@DrawableRes res: Int): SSImageView {
        placeholderRes = res
        return this
    }

    /** Crops the loaded image to a circle. */
    fun circleCrop(): SSImageView {
        circle = true
        return this
    }

    /** The app's default load options: nothing beyond the placeholder and crop already set. */
    fun withDefaultOptions(): SSImageView = this

    /** The same as [withDefaultOptions]. */
    fun withDefaults(): SSImageView = withDefaultOptions()

    /** The same as [withDefaultOptions]. */
    fun applyDefaults(): SSImageView = withDefaultOptions()

    /** The same as [loadModel]. */
    fun load(model: Any?) = loadModel(model)

    /** The same as [loadModel]. */
    fun loadImage(model: Any?) = loadModel(model)

    /**
     * Loads a URL, File, Uri or resource id through Glide; null shows the placeholder. A [BzImage] loads its
     * preferred URL, or the first of its URL list when that is blank.
     */
    fun loadModel(model: Any?) {
        val source = if (model is BzImage) {
            model.preferredUrl()?.takeIf { it.isNotBlank() } ?: model.urlList().firstOrNull()
        } else {
            model
        }
        var request = try {
            Glide.with(this).load(source)
        } catch (e: IllegalArgumentException) {
            return // the view's activity is already destroyed
        }
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        }
        if (circle) {
            request = request.circleCrop()
        }
        request.into(this)
    }
}
