package com.ss.android.buzz.watermark

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UserAuthorInfo

/** The author line of a saved image's watermark: avatar URL, name, the app's logo and name. */
class WaterMarkUser(
    val authorImage: String,
    val authorName: String,
    val logoRes: Int,
    val appName: String,
    val authorInfo: UserAuthorInfo?,
    val avatar: BzImage?
)
