package com.ss.android.buzz.util

object VideoKeyDeduper {

    private var videoKeys: MutableSet<String>? = null

    // 返回值：true: 不存在；false: 已存在
    fun addVideoKey(videoKey: String): Boolean {
        // Created on first call; a key reports false until removeVideoKey releases it.
        if (videoKeys == null) {
            videoKeys = HashSet()
        }
        videoKeys?.run {
            if (!this.contains(videoKey)) {
                return this.add(videoKey)
            } else {
                return false
            }
        }
        return false
    }

    /** Lets the key be asked again, once its download has ended (done or failed). */
    fun removeVideoKey(videoKey: String?) {
        if (videoKey != null) videoKeys?.remove(videoKey)
    }
}
