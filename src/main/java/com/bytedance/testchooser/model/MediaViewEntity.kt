package com.bytedance.testchooser.model

/** A media item of the chooser's grid. */
data class MediaViewEntity(val media: ChooserMedia)
