package com.bytedance.news.preload.cache

/** What a preload task works on, named by its [key]. */
open class PreloadRequest(val key: String)

/** A request about the cached web templates; its status is the step its task has reached. */
class TemplateRequest(key: String) : PreloadRequest(key) {
    @Volatile
    private var status = 0

    fun getStatus(): Int = status

    fun setStatus(status: Int) {
        this.status = status
    }
}
