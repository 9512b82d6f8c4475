package com.bytedance.testchooser.model

/** A view finder item of the chooser's grid. */
data class ViewFinderModel(val type: MediaChooserVfType)
