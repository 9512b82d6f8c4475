package com.ss.android.uilib.textureview

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The TextureView a video is drawn on. */
open class TextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs)
