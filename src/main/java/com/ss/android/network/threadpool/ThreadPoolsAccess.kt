/*
 * Gathers the package's shared executor wrappers and main dispatcher in one object, under several
 * property and function names. Every accessor here, and the top-level getMainDispatcher, returns
 * one of the aliased top-level values, so all names reach the same pools.
 */
package com.ss.android.network.threadpool

import kotlinx.coroutines.CoroutineDispatcher
import com.ss.android.network.threadpool.apiExecutor as apiPool
import com.ss.android.network.threadpool.backgroundExecutor as backgroundPool
import com.ss.android.network.threadpool.commonExecutor as commonPool
import com.ss.android.network.threadpool.immediateExecutor as immediatePool
import com.ss.android.network.threadpool.mainDispatcher as main

/**
 * The app's pools under the names that callers use, as `ThreadPools.getApiExecutor()` or
 * `ThreadPools.apiExecutor`; the pools are the top-level values of ThreadPools.kt.
 */
object ThreadPools {
    /**
     * The JVM getter is renamed because its default name, getApiExecutor, would clash with the
     * function of that name below; the common, background and main getters are renamed for the
     * same reason.
     */
    @get:JvmName("apiExecutorValue")
    val apiExecutor: ExecutorWrapper get() = apiPool

    @get:JvmName("commonExecutorValue")
    val commonExecutor: ExecutorWrapper get() = commonPool

    @get:JvmName("backgroundExecutorValue")
    val backgroundExecutor: ExecutorWrapper get() = backgroundPool

    /**
     * No rename is needed here, since no function named getBackgroundDispatcher exists.
     */
    val backgroundDispatcher: ExecutorWrapper get() = backgroundPool

    @get:JvmName("mainDispatcherValue")
    val mainDispatcher: CoroutineDispatcher get() = main

    fun getApiExecutor(): ExecutorWrapper = apiPool

    fun apiExecutor(): ExecutorWrapper = apiPool

    fun api(): ExecutorWrapper = apiPool

    fun getCommonExecutor(): ExecutorWrapper = commonPool

    fun getDispatcher(): ExecutorWrapper = commonPool

    fun getLaunchExecutor(): ExecutorWrapper = commonPool

    fun getBackgroundExecutor(): ExecutorWrapper = backgroundPool

    fun getImmediateExecutor(): ExecutorWrapper = immediatePool

    fun getMainDispatcher(): CoroutineDispatcher = main
}

/** [ThreadPools.getMainDispatcher]. */
fun getMainDispatcher(): CoroutineDispatcher = ThreadPools.getMainDispatcher()
