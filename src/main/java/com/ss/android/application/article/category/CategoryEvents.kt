package com.ss.android.application.article.category

/**
 * EventBus events of the category feed; CategoryFeedFragment subscribes to each. They carry nothing.
 */
class CategoryEvents {
    /** The user chose a gender in the category guide (onChooseGenderAction). */
    class ChooseGenderEvent

    /** The user header above the feed may move again (onNotifyUserHeaderCanMove). */
    class NotifyUserHeaderCanMoveEvent

    /** The category feed received data (onDataReceiveEvent). */
    class DataReceiveEvent
}
