package com.ss.android.application.article.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** One bar of the volume wave shown over a playing video; its look is its background. */
class VolumeWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
