/*
 * ImageLoader that ignores all of its arguments and returns a new BuzzEmptyImageRequest, built
 * from an empty string, on every call.
 */
package com.ss.android.application.bridge

import android.content.Context
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.image.request.BuzzEmptyImageRequest
import com.ss.android.buzz.image.request.BuzzImageRequest

class ImageLoaderImpl : ImageLoader {
    override fun loadImage(article: BuzzArticle?, context: Context, imageUrl: String, isLike: Boolean): BuzzImageRequest {
        return BuzzEmptyImageRequest("")
    }
}
