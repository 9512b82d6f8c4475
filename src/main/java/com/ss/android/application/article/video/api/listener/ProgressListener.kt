package com.ss.android.application.article.video.api.listener

import android.view.View
import android.widget.SeekBar

/** What the user does on a native render view: drags of its seek bar, taps on its controls. */
interface ProgressListener {
    fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)

    fun onStartTrackingTouch(seekBar: SeekBar?)

    fun onStopTrackingTouch(seekBar: SeekBar?)

    fun onViewClicked(view: View?)

    /** Returns whether the double tap was taken. */
    fun onDoubleTap(view: View?): Boolean
}
