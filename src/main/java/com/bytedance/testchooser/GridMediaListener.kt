package com.bytedance.testchooser

import com.bytedance.testchooser.model.ChooserMedia

/** Hears the taps on the chooser's grid of media. */
interface GridMediaListener {
    /** The media itself was tapped (to preview it). */
    fun onMediaClick(media: ChooserMedia, position: Int)

    /** The media's selection changed. */
    fun onMediaSelectChanged(media: ChooserMedia, selected: Boolean)
}
