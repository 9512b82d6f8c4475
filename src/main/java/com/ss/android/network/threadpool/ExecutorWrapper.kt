package com.ss.android.network.threadpool

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

/**
 * One of the app's executors as a coroutine dispatcher (and still as an executor), so that
 * coroutines run on the app's pools: GlobalScope.async(ThreadPools.apiExecutor) { ... }.
 */
class ExecutorWrapper(val executor: Executor) : CoroutineDispatcher(), Executor {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }

    override fun execute(command: Runnable) {
        executor.execute(command)
    }

    override fun toString(): String = "ExecutorWrapper($executor)"
}
