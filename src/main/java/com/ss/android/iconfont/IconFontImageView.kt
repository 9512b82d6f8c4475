package com.ss.android.iconfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view for the app's small icons; the icon (an icon-font glyph drawn by [IconFontDrawableBuilder], or any drawable) is the view's drawable. */
open class IconFontImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
