package com.ss.android.buzz.image.request

/**
 * A request that asks for nothing to be loaded; [url] is kept only to say what it stood for.
 */
class BuzzEmptyImageRequest(val url: String) : BuzzImageRequest()
