package com.ss.android.buzz.action

/** EventBus event: a like of the item [groupId] is asked for (a double tap on its video). */
class LikeRequestEvent(val groupId: Long)
