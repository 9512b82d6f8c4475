package com.bytedance.i18n.business.framework.push.service

import com.ss.android.framework.AppHolder
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Cleans the app's cache folder: a daily job (scheduleJobs), a clean soon after the app goes to the
 * background and an idle clean later on; both are cancelled when the app comes back.
 */
interface CacheJobScheduler {
    fun scheduleJobs()
    fun scheduleCleanCacheJob()
    fun scheduleIdleCleanCacheJob()
    fun cancelCleanCacheJob()
    fun cancelIdleCleanCacheJob()
}

/**
 * The clean drops cache files older than [MAX_AGE_MS]; the idle clean also trims the folder to
 * [MAX_CACHE_BYTES], oldest first. The jobs run on one daemon thread of their own.
 */
class CacheJobSchedulerImpl : CacheJobScheduler {
    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "cache-clean").apply { isDaemon = true }
    }
    private var daily: ScheduledFuture<*>? = null
    private var clean: ScheduledFuture<*>? = null
    private var idleClean: ScheduledFuture<*>? = null

    @Synchronized
    override fun scheduleJobs() {
        if (daily != null) return
        daily = executor.scheduleWithFixedDelay({ cleanOld() }, DAY_MS, DAY_MS, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun scheduleCleanCacheJob() {
        clean?.cancel(false)
        clean = executor.schedule({ cleanOld() }, CLEAN_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun scheduleIdleCleanCacheJob() {
        idleClean?.cancel(false)
        idleClean = executor.schedule({ cleanOld(); trim() }, IDLE_CLEAN_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun cancelCleanCacheJob() {
        clean?.cancel(false)
        clean = null
    }

    @Synchronized
    override fun cancelIdleCleanCacheJob() {
        idleClean?.cancel(false)
        idleClean = null
    }

    private fun cacheFiles(): List<File> {
        val dir = AppHolder.appContext?.cacheDir ?: return emptyList()
        return dir.walkTopDown().filter { it.isFile }.toList()
    }

    private fun cleanOld() {
        val now = System.currentTimeMillis()
        cacheFiles().filter { now - it.lastModified() > MAX_AGE_MS }.forEach { it.delete() }
        PushServicePrefs.lastCleanCacheTime.setValue(now)
    }

    private fun trim() {
        var total = cacheFiles().sumOf { it.length() }
        for (file in cacheFiles().sortedBy { it.lastModified() }) {
            if (total <= MAX_CACHE_BYTES) break
            val size = file.length()
            if (file.delete()) total -= size
        }
        PushServicePrefs.lastIdleCleanCacheTime.setValue(System.currentTimeMillis())
    }

    companion object {
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private const val CLEAN_DELAY_MS = 60L * 1000
        private const val IDLE_CLEAN_DELAY_MS = 10L * 60 * 1000
        private const val MAX_AGE_MS = 7 * DAY_MS
        private const val MAX_CACHE_BYTES = 100L * 1024 * 1024
    }
}
