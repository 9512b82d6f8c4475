package com.ss.android.application.article.video.api

import android.view.View
import android.widget.SeekBar
import com.ss.android.application.article.article.Article

/** The callbacks of a video's render view and of its play. */
interface VideoCallbacks {
    /** What the user does on the render view. */
    interface Listener {
        fun onClick(view: View?)

        /** Returns whether the double click was taken. */
        fun onDoubleClick(view: View?): Boolean

        fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean)

        fun onStopTrackingTouch(bar: SeekBar?)
    }

    /** A listener that takes nothing; override what you follow. */
    open class ListenerAdapter : Listener {
        override fun onClick(view: View?) {}

        override fun onDoubleClick(view: View?): Boolean = false

        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onStopTrackingTouch(bar: SeekBar?) {}
    }

    /** Told when a card's video has played to its end. */
    interface PlayCallback {
        fun onPlayEnd(article: Article?)
    }
}
