package com.ss.android.application.article.detail

/** The detail page that is about to open from a link: [prepare] keeps its request for the page. */
object DetailRouter {
    class DetailRequest(val groupId: Long)

    @Volatile
    var pendingRequest: DetailRequest? = null
        private set

    @JvmStatic
    fun prepare(request: DetailRequest) {
        pendingRequest = request
    }
}
