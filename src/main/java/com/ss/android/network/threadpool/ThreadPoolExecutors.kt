package com.ss.android.network.threadpool

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import com.ss.android.utils.kit.Logger
import rx.Scheduler
import rx.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's thread pools, their RxJava schedulers and its handlers.
 *
 * - apiExecutor: network calls (up to 16 threads, extra tasks queue).
 * - backgroundExecutor: low-priority work, 2 threads.
 * - immediateExecutor: work that must start at once, a new thread whenever all are busy.
 * - commonExecutor: everything else, one thread per CPU core.
 * EXECUTOR and DEFAULT_EXECUTOR are commonExecutor, BACKGROUND is backgroundExecutor.
 */
object ThreadPoolExecutors {

    private const val TAG = "ThreadPoolExecutors"
    private const val KEEP_ALIVE_SECONDS = 30L

    private val cpuCount = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)

    private class NamedThreadFactory(private val prefix: String, private val priority: Int) : ThreadFactory {
        private val count = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            return object : Thread(prefix + "-" + count.getAndIncrement()) {
                override fun run() {
                    Process.setThreadPriority(priority)
                    r.run()
                }
            }
        }
    }

    private fun pool(name: String, core: Int, max: Int, priority: Int, bounded: Boolean): ThreadPoolExecutor {
        val queue = if (bounded) LinkedBlockingQueue<Runnable>() else SynchronousQueue<Runnable>()
        return ThreadPoolExecutor(core, max, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue,
            NamedThreadFactory(name, priority)).apply { allowCoreThreadTimeOut(true) }
    }

    private val api = pool("api", 16, 16, Process.THREAD_PRIORITY_BACKGROUND, true)
    private val background = pool("background", 2, 2, Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE, true)
    private val immediate = pool("immediate", 0, Int.MAX_VALUE, Process.THREAD_PRIORITY_DEFAULT, false)
    private val common = pool("common", cpuCount, cpuCount, Process.THREAD_PRIORITY_BACKGROUND, true)

    @JvmStatic
    val apiExecutor: ExecutorService get() = api

    @JvmStatic
    val backgroundExecutor: ExecutorService get() = background

    @JvmStatic
    val immediateExecutor: ExecutorService get() = immediate

    @JvmStatic
    val commonExecutor: ExecutorService get() = common

    @JvmField
    val EXECUTOR: ExecutorService = common

    @JvmField
    val DEFAULT_EXECUTOR: ExecutorService = common

    @JvmField
    val BACKGROUND: ExecutorService = background

    private val ioRx: Scheduler by lazy { Schedulers.from(api) }
    private val commonRx: Scheduler by lazy { Schedulers.from(common) }
    private val backgroundRx: Scheduler by lazy { Schedulers.from(background) }

    private val mainLoopHandler by lazy { Handler(Looper.getMainLooper()) }
    private val workLoopHandler by lazy {
        val thread = HandlerThread("work-handler", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        Handler(thread.looper)
    }

    /** A handler on the main thread. */
    @JvmStatic
    fun getHandler(): Handler = mainLoopHandler

    /** A handler on one background thread, so its messages run one after another. */
    @JvmStatic
    fun getWorkHandler(): Handler = workLoopHandler

    /** The scheduler for network and disk work (the api pool). */
    @JvmStatic
    fun ioScheduler(): Scheduler = ioRx

    @JvmStatic
    fun getIoScheduler(): Scheduler = ioRx

    /** The scheduler of the common pool. */
    @JvmStatic
    fun scheduler(): Scheduler = commonRx

    @JvmStatic
    fun getScheduler(): Scheduler = commonRx

    @JvmStatic
    fun getExecutor(): Scheduler = commonRx

    @JvmStatic
    fun getBackgroundScheduler(): Scheduler = backgroundRx

    @JvmStatic
    fun runOnBackground(runnable: Runnable) {
        background.execute(runnable)
    }

    /** Runs on the common pool. */
    @JvmStatic
    fun runOnWorker(runnable: Runnable) {
        common.execute(runnable)
    }

    /** Runs on the common pool, like [runOnWorker]. */
    @JvmStatic
    fun execute(runnable: Runnable) = runOnWorker(runnable)

    /**
     * Applies the pool configuration of the settings. The pools keep their sizes unless the
     * config carries "api_pool_size", "common_pool_size" or "background_pool_size" (as a map or a
     * JSON object); any other config is only recorded.
     */
    @JvmStatic
    fun setConfig(config: Any?) {
        if (config == null) {
            return
        }
        val values: (String) -> Int? = when (config) {
            is Map<*, *> -> { key -> (config[key] as? Number)?.toInt() }
            is org.json.JSONObject -> { key -> if (config.has(key)) config.optInt(key) else null }
            else -> { _ -> null }
        }
        resize(api, values("api_pool_size"))
        resize(common, values("common_pool_size"))
        resize(background, values("background_pool_size"))
        Logger.info(TAG, "thread pool config: $config")
    }

    private fun resize(executor: ThreadPoolExecutor, size: Int?) {
        if (size == null || size <= 0) {
            return
        }
        if (size >= executor.maximumPoolSize) {
            executor.maximumPoolSize = size
            executor.corePoolSize = size
        } else {
            executor.corePoolSize = size
            executor.maximumPoolSize = size
        }
    }
}
