package com.bytedance.testchooser

import com.bytedance.mediachooser.ChooserOption

/** Holds the options of the chooser that is open, for its views to read. */
object ChooserManager {
    @Volatile
    private var option: ChooserOption? = null

    /** Sets the options of the chooser being opened; null when it closes. */
    fun setCurrentOption(option: ChooserOption?) {
        this.option = option
    }

    fun currentOption(): ChooserOption? = option
}
