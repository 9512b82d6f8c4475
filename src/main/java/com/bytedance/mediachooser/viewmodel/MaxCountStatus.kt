package com.bytedance.mediachooser.viewmodel

/**
 * Whether the chooser's selection is full. One instance is shared by all the media of a chooser, so one
 * [update] reaches every item.
 */
class MaxCountStatus(reachMax: Boolean) {
    @Volatile
    var reachMax: Boolean = reachMax
        private set

    fun update(reachMax: Boolean) {
        this.reachMax = reachMax
    }
}
