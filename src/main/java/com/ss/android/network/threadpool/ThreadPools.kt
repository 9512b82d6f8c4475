/*
 * Exposes shared executors wrapped in ExecutorWrapper, plus a main-thread coroutine dispatcher
 * built on an asynchronous Handler. asHandler picks how to build that handler by API level.
 * createCoroutineContext combines a fresh SupervisorJob, mainDispatcher and a handler that sends
 * uncaught exceptions to StatisticReporter. The top-level values are created once, when this
 * file's class first loads.
 */
@file:JvmName("ThreadPoolsKt")

package com.ss.android.network.threadpool

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.ss.android.framework.statistic.StatisticReporter
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

val apiExecutor = ExecutorWrapper(ThreadPoolExecutors.apiExecutor)
val backgroundExecutor = ExecutorWrapper(ThreadPoolExecutors.backgroundExecutor)
val immediateExecutor = ExecutorWrapper(ThreadPoolExecutors.immediateExecutor)
val commonExecutor = ExecutorWrapper(ThreadPoolExecutors.commonExecutor)
/**
 * An async handler's messages are not held back by the main looper's synchronization barriers, so
 * dispatched coroutines can run sooner.
 */
val mainDispatcher = Looper.getMainLooper().asHandler(true).asCoroutineDispatcher("fast-main")
private val fixedExecutor = ExecutorWrapper(Executors.newFixedThreadPool(2))
val secondFixedExecutor = ExecutorWrapper(Executors.newFixedThreadPool(2))

fun Looper.asHandler(async: Boolean): Handler {
    // async handlers are only created from API 16 on
    if (!async || Build.VERSION.SDK_INT < 16) {
        return Handler(this)
    }
    // on API >= 28, the platform creates the async handler
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler.createAsync(this)
    }
    // on API >= 16 && < 28, uses the hidden constructor that accepts the async flag
    return try {
        // Only NoSuchMethodException is caught, so other reflection errors propagate to the
        // caller.
        val ctor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.java
        )
        ctor.newInstance(this, null, true)
    } catch (e: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to {@link #Handler(Looper)}.
        return Handler(this)
    }
}

/**
 * Each call builds a new SupervisorJob, so one failing child does not cancel its siblings, and its
 * exception is reported instead of being rethrown.
 */
fun createCoroutineContext(): CoroutineContext = SupervisorJob() + mainDispatcher + object :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        StatisticReporter.report(exception)
    }
}
