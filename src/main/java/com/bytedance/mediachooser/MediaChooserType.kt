package com.bytedance.mediachooser

/** What the media chooser lets the user pick. */
enum class MediaChooserType {
    PICTURE,
    VIDEO,
    ALL
}
