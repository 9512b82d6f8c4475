package com.ss.android.buzz.watermark.material

import com.ss.android.buzz.image.request.BuzzImageRequest

/**
 * Loads what a request asks for into itself; a loader that is a View can then be drawn (the
 * watermark makers render it to a bitmap once [load] returns).
 */
interface BuzzImageLoader<T : BuzzImageRequest> {
    suspend fun load(request: T)
}
