package com.ss.android.share

/** What a share action carries for its handler: the shared media and group, and the channel. */
data class ShareEventPayload(val mediaId: String?, val groupId: String?, val channel: String?)
