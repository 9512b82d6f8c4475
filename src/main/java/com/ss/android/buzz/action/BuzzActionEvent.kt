package com.ss.android.buzz.action

/** EventBus event: the user acted on the item [groupId]; the pages showing it copy the new state. */
sealed class BuzzActionEvent(val groupId: Long) {
    class RepinEvent(groupId: Long, val isRepin: Boolean) : BuzzActionEvent(groupId)

    class DiggEvent(groupId: Long, val diggCount: Int, val buryCount: Int, val isDigg: Boolean, val isBury: Boolean) :
        BuzzActionEvent(groupId)

    class CommentEvent(groupId: Long, val commentCount: Int) : BuzzActionEvent(groupId)

    class ShareEvent(groupId: Long, val shareCount: Int) : BuzzActionEvent(groupId)

    class RepostEvent(groupId: Long, val repostCount: Int) : BuzzActionEvent(groupId)
}
