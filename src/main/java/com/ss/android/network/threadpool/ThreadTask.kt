package com.ss.android.network.threadpool

/**
 * A named task for the thread pools. A task marked as a network call runs on the api pool, any
 * other on the common pool. The static execute and submit run a plain runnable on the common pool.
 */
class ThreadTask @JvmOverloads constructor(
    private val runnable: Runnable,
    private val name: String? = null,
    private val isApi: Boolean = false
) : Runnable {

    override fun run() {
        val thread = Thread.currentThread()
        val oldName = thread.name
        if (!name.isNullOrEmpty()) {
            thread.name = "$oldName:$name"
        }
        try {
            runnable.run()
        } finally {
            thread.name = oldName
        }
    }

    fun execute() {
        if (isApi) {
            ThreadPoolExecutors.apiExecutor.execute(this)
        } else {
            ThreadPoolExecutors.commonExecutor.execute(this)
        }
    }

    companion object {
        @JvmStatic
        fun execute(runnable: Runnable) {
            ThreadPoolExecutors.commonExecutor.execute(runnable)
        }

        @JvmStatic
        fun submit(runnable: Runnable) {
            ThreadPoolExecutors.commonExecutor.submit(runnable)
        }
    }
}
