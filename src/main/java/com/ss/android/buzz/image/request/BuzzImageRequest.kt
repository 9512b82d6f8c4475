package com.ss.android.buzz.image.request

/**
 * A request for an image that the app loads, downloads or draws into (a watermark, a shared
 * card). Kinds of request subclass it; the plain one asks for nothing more than the loader knows.
 */
open class BuzzImageRequest
