package com.ss.android.article.ugc.depend

import kotlin.coroutines.CoroutineContext

/** The coroutine contexts the UGC module runs on: network, main thread, and other background work. */
interface UgcDispatchers {
    fun getApiDispatcher(): CoroutineContext

    fun getMainDispatcher(): CoroutineContext

    fun getCommonDispatcher(): CoroutineContext
}
