package com.ss.android.application.article.feed.immersive

/** The ids of the item an immersive feed plays, and how the user left it, for its events. */
class ImmersiveArticleParams {
    var groupId: Long = 0
    var itemId: Long = 0
    var mediaId: Long = 0
    var imprId: String? = null
    var leaveType: String? = null
}
