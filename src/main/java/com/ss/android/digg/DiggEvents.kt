package com.ss.android.digg

/** EventBus events about likes (diggs) and buries. */
class DiggEvents {
    /** The like state of the item ([groupId], [itemId]) changed on the page [source]. */
    class DiggUpdateEvent(
        val groupId: Long,
        val itemId: Long,
        val userDigg: Boolean,
        val diggCount: Int,
        val userBury: Boolean,
        val buryCount: Int,
        val source: String
    )
}
