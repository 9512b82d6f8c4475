package com.ss.android.buzz.state

/**
 * Sealed, so every subtype is declared in this file. Each subtype passes its own time window and
 * visibility to the base.
 */
sealed class ViewState(val startTime: Long, val endTime: Long, val isVisible: Boolean) {

    /** The item (its item id) whose card this state is of; 0 when it names none. */
    var itemId: Long = 0

    /** Whether the lists draw the item's card again: a state of a visible card. */
    open fun needRefresh(): Boolean = isVisible

    /**
     * Passes zero times and false visibility to the base. index can be set only inside this class.
     */
    class IndexedViewState protected constructor() : ViewState(0, 0, false) {
        var index = 0
            private set
    }

    /**
     * Same zero base values as IndexedViewState. counter can be set only inside this class.
     */
    class CounterViewState protected constructor() : ViewState(0, 0, false) {
        var counter = 0
            private set
    }

    class PositionedViewState(startTime: Long, endTime: Long, val position: Int, isVisible: Boolean) :
        ViewState(startTime, endTime, isVisible) {
    }

    class ExpandedViewState(startTime: Long,
                            endTime: Long,
                            val isExpanded: Boolean,
                            val index: Int,
                            val isPinned: Boolean,
                            val count: Int,
                            isVisible: Boolean) :
        ViewState(startTime, endTime, isVisible) {
        /** The like and bury state of the item when its card was expanded. */
        var userDigg: Boolean = false
        var diggCount: Int = 0
        var buryCount: Int = 0
        var userBury: Boolean = false
    }

    class FlaggedViewState(startTime: Long, endTime: Long, val isFlagged: Boolean, isVisible: Boolean) :
        ViewState(startTime, endTime, isVisible)

    class MutableViewState(startTime: Long,
                           endTime: Long,
                           private var visible2: Boolean,
                           private var rank: Int,
                           private val locked: Boolean,
                           private val weight: Int,
                           isVisible: Boolean) :
        ViewState(startTime, endTime, isVisible) {
    }
}
