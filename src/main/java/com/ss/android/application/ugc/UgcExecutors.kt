/*
 * AppExecutors implementation holding disk, network and main-thread executors. The no-argument
 * constructor uses the ThreadPools common and API executors and a handler-backed main-thread
 * executor.
 */
package com.ss.android.application.ugc

import android.os.Handler
import android.os.Looper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.concurrent.executor.AppExecutors
import java.util.concurrent.Executor

/**
 * An implementation of [AppExecutors]
 */
open class UgcExecutors constructor(
        private val diskIO: Executor,
        private val networkIO: Executor,
        private val mainThread: Executor
) : AppExecutors {
    constructor() : this(ThreadPools.getCommonExecutor().executor,
            ThreadPools.getApiExecutor().executor,
            MainThreadExecutor())

    /**
     * Posts each command to a main-Looper handler, so it runs later on the main thread, even when
     * called from there.
     */
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
