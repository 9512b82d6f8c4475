package com.ss.android.buzz.watermark.material

import com.ss.android.buzz.watermark.WaterMarkTitle
import com.ss.android.buzz.watermark.WaterMarkUser

/**
 * The watermark of an article's saved image: its author, its text, the platform the user signed in
 * with, whether the article is a photo post, the image and whether the post is the user's own UGC.
 */
class WaterMarkMaterial(
    val user: WaterMarkUser,
    val title: WaterMarkTitle,
    val platform: String?,
    val isPhoto: Boolean,
    val imageUrl: String = "",
    val isOriginUgc: Boolean = false
) : WaterMarkData()
