package com.bytedance.testchooser

import com.bytedance.testchooser.model.MediaChooserVfType

/** Hears taps on the chooser's view finder items (take a photo, shoot a video). */
interface VfListener {
    fun onVfItemClick(type: MediaChooserVfType)
}
