/*
 * Holds layer providers in a pending queue and shows at most one at a time for the current top
 * path. Hosts push their path when they come to the front and pop it when they leave, and the last
 * entry on the stack is the active path. Every path change, new layer or dismissal restarts one
 * delayed scan. The scan shows the first pending provider that passes checkCanShow and that the
 * blocker does not match. Each failed or passed check is reported through logReason as a tracked
 * ControllerFilterEvent.
 */
package com.ss.android.helolayer

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.helolayer.b.ControllerFilterEvent
import com.ss.android.helolayer.c.FilterChain
import com.ss.android.helolayer.config.a.ConfigStore
import com.ss.android.helolayer.config.b.BusinessConfigBean
import com.ss.android.helolayer.config.b.HeloLayerBean
import com.ss.android.helolayer.d.LayerHost
import com.ss.android.helolayer.listener.HeloLayerListener
import com.ss.android.helolayer.path.PathProvider
import com.ss.android.helolayer.manager.LaunchRecorder
import com.ss.android.helolayer.manager.ShowRecordManager
import com.ss.android.network.threadpool.ThreadPools
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HeloLayerController {
    private var listener: ShowListener? = null
    private val layerListeners = mutableListOf<HeloLayerListener>()
    private var fragmentManager: FragmentManager? = null

    /**
     * Assigning a different job cancels the previous one, so only the latest scan survives:
     * several events in quick succession lead to a single scan 2000 ms after the last of them.
     */
    private var nextShowJob: Job? by Delegates.observable<Job?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue && oldValue != null) {
            oldValue.cancel()
        }
    }

    /**
     * checkFrequency reads the first entry whose layerType equals the provider's type; with no
     * matching entry, no business frequency rule applies.
     */
    private var configs = mutableListOf<HeloLayerBean>()

    /**
     * Providers wait in pendingQueue in insertion order, then move to showingQueue when shown, and
     * stay there until onLayerDismissed removes them.
     */
    private val pendingQueue = mutableListOf<LayerProvider>()
    private val showingQueue = mutableListOf<LayerProvider>()

    /**
     * 查找第一个可显示的provider前的延迟时间
     */
    private val showDelayMillis = 2000L

    /**
     * 拦截器，将所有返回true的拦上
     */
    private val blocker = FilterChain()
    private val showRecordManager = ShowRecordManager()
    private val launchRecorder = LaunchRecorder()
    private val universalConfig = ServiceLocator.getService(ConfigStore::class.java)

    /**
     * An empty stack gives "" as topPath, so then only a provider that lists "" among its paths
     * can match.
     */
    private val pathStack: MutableList<String> = mutableListOf()
    private val topPath: String
        get() {
            return pathStack.lastOrNull() ?: ""
        }
    private var currentPath: String = ""

    fun addPathProvider(pathProvider: PathProvider) {
        // Duplicates are kept: pushing A, B, A and then removing A leaves [A, B], because the loop
        // removes the first equal entry, so the top becomes B.
        pathStack.add(pathProvider.path)
        scheduleFindNext()
        logState()
    }

    fun removePathProvider(manager: PathProvider) {
        for (path in pathStack.toList()) {
            if (path == manager.path) {
                pathStack.remove(path)
                break
            }
        }
        logState()
        scheduleFindNext()
    }


    /** A layer host came to the front (resumed, or its page became visible): its path goes on the stack. */
    fun onHostResumed(host: LayerHost) {
        addPathProvider(host)
    }

    /** The host left the front: its path leaves the stack. */
    fun onHostPaused(host: LayerHost) {
        removePathProvider(host)
    }

    /**
     * Queues [provider]: it shows once its path is on top, nothing else shows there and its rules
     * let it (one layer at a time, checked after the delay).
     */
    fun addLayer(provider: LayerProvider) {
        // Adding an equal provider twice has no effect, but it still restarts the delayed scan.
        if (!pendingQueue.contains(provider)) pendingQueue.add(provider)
        scheduleFindNext()
    }

    /** [provider]'s layer was closed: the next waiting layer may show. */
    fun onLayerDismissed(provider: LayerProvider) {
        // Removing the provider frees its path, so a provider waiting for that path can pass
        // hasMatchingShowing on the next scan.
        showingQueue.remove(provider)
        scheduleFindNext()
    }

    fun addListener(listener: HeloLayerListener) {
        if (!layerListeners.contains(listener)) layerListeners.add(listener)
    }

    fun removeListener(listener: HeloLayerListener) {
        layerListeners.remove(listener)
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    /**
     * currentPath is only read in logReason code 2, as a fallback detail when topPath is empty.
     */
    fun setCurrentPath(name: String) {
        currentPath = name
    }


    private fun logState() {
        Log.d("HeloLayerController", topPath)
    }

    /**
     * 会延迟执行，执行时会检查待显示队列
     */
    private fun scheduleFindNext() {
        // Each call starts a new coroutine on Main that waits showDelayMillis and then runs the
        // scan on ThreadPools.mainDispatcher; its Job replaces and cancels any earlier one.
        setNextShowJob(CoroutineScope(Dispatchers.Main).launch {
            delay(showDelayMillis)
            withContext(ThreadPools.mainDispatcher) {
                showFirstPending()
            }
        })
    }

    @JvmName("assignNextShowJob")
    private fun setNextShowJob(job: Job) {
        nextShowJob = job
    }

    private fun show(provider: LayerProvider) {
        // A provider already in showingQueue is neither shown again nor recorded.
        if (!showingQueue.contains(provider)) {
            showingQueue.add(provider)
            // For limited providers the record manager is reset before this type's show is
            // recorded, while ignore-limit providers are recorded without a reset.
            if (!provider.config.isIgnoreLimit()) {
                showRecordManager.reset()
            }
            provider.onShown()
            listener?.onShow(provider)
            // The listener list is copied so a listener can remove itself during its callback.
            layerListeners.toList().forEach { it.onLayerShown(provider) }
            showRecordManager.record(provider.type)
        }
    }

    /**
     * 检查队列，显示第一个可以显示的
     */
    private fun showFirstPending() {
        if (pendingQueue.isEmpty()) {
            return
        }
        // The scan stops at the first provider that is shown. A provider that fails is dropped
        // only if isExpired; otherwise it stays queued for the next scan. Example: with [X failing
        // and expired, Y passing], X is removed and Y is shown.
        val iterator = pendingQueue.iterator()
        while (iterator.hasNext()) {
            val top = iterator.next()
            if (checkCanShow(top) && !blocker.matches(top)) {
                iterator.remove()
                show(top)
                return
            }
            if (top.isExpired()) {
                iterator.remove()
            }
        }
    }


    private fun logReason(provider: LayerProvider, result: Int){
        // Maps a check result code to a message and a detail string. Code 6 is logged on success,
        // and only code 2 (path mismatch) and code 5 (the type's recorded count) carry details
        // beyond the showing queue for code 1.
        val errorMsg = when (result) {
            0 -> "Unknown reason"
            1 -> "Current provider is showing"
            2 -> "Current path not match"
            3 -> "Can not show"
            4 -> "universal config not match"
            5 -> "Over show count limit"
            6 -> "success"
            7 -> "show after install interval not match"
            8 -> "show after launch times not match"
            9 -> "max times not match"
            else -> "Unknown reason"
        }
        var errorDetail: String = ""

        when(result){
            0 -> {
                errorDetail = ""
            }
            1 -> {
                errorDetail = showingQueue.toString()
            }
            2 -> {
                errorDetail =
                    if (TextUtils.isEmpty(topPath)) StringBuffer().append(currentPath).append(" : ").append(getVisibleFragmentNames()).toString()
                    else topPath
            }
            3 -> {
                errorDetail = ""
            }
            4 -> {
                errorDetail = ""
            }
            5 -> {
                errorDetail = showRecordManager.getRecord(provider.type).count.toString()
            }
            6 -> {
                errorDetail = ""
            }
            7 -> {
                errorDetail = ""
            }
            8 -> {
                errorDetail = ""
            }
            9 -> {
                errorDetail = ""
            }
        }
        EventTracker.track(ControllerFilterEvent(provider.getEventName(), errorMsg, errorDetail))
    }

    /**
     * 检查是否能够显示
     */
    private fun checkCanShow(provider: LayerProvider): Boolean {
        // The own-rule, path and count-limit checks all run and each logs its own failure, so one
        // scan can log codes 3, 2 and 5 for the same provider. The blocked and frequency checks
        // return false at once.
        var canShow = provider.canShow()

        if (!canShow){
            logReason(provider, 3)
        }

        var checkPath = false
        provider.paths.forEach {
            if (topPath == it) {
                checkPath = true
                // return@forEach only skips to the next path, so the loop keeps going, but
                // checkPath stays true once set.
                return@forEach
            }
        }
        if (!checkPath) {
            logReason(provider, 2)
        }
        canShow = canShow && checkPath

        /**
         * 判断条件
         * 1. 通用配置，检查显示的总次数数量是否超出阈值
         */
        if (!provider.config.isIgnoreLimit()) {
            val result = showRecordManager.checkLimit()
            if(!result){
                logReason(provider, 5)
            }
            canShow = canShow && result
        }

        // This runs even when canShow is already false, so a blocked provider also gets code 1
        // logged.
        if (isBlocked(provider)) {
            logReason(provider, 1)
            return false
        }

        if (!checkFrequency(provider)) {
            return false
        }

        if (canShow) {
            logReason(provider, 6)
        }
        return canShow
    }

    /**
     * 是否已经在显示了，避免再次显示可能导致重复提供的问题
     */
    private fun isBlocked(provider: LayerProvider): Boolean {
        // 如果当前就正在显示，那直接阻止
        if (showingQueue.contains(provider)) {
            return true
        }

        // 如果正在显示的有和当前路径匹配的，也阻止
        return hasMatchingShowing()
    }

    /**
     * A showing layer blocks only when it lists the current top path, so layers on other paths
     * never block each other.
     */
    private fun hasMatchingShowing(): Boolean {
        if (showingQueue.isEmpty()) {
            return false
        }
        showingQueue.iterator().forEach { showing ->
            showing.paths.forEach {
                if (it == topPath) {
                    // 找到一个有路径匹配，就不让显示了
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检查频控，检查失败时，已记录原因
     */
    private fun checkFrequency(provider: LayerProvider): Boolean {
        // With no matching config or a null businessConfig, every check below is skipped and the
        // method returns true.
        var businessBean: BusinessConfigBean? = null

        val type = provider.type
        for (config in configs) {
            if (config.layerType == type) {
                businessBean = config.business?.businessConfig
                break
            }
        }

        /**
         * 判断条件
         * 1. 业务配置，安装后多久才允许显示
         */
        businessBean?.let {
            it.showAfterInstallInterval?.let {
                // Compares elapsed time since installTime with the interval. Example: installed
                // 1000 ms ago with an interval of 5000 gives 1000 < 5000, so the provider is
                // rejected with code 7.
                if (System.currentTimeMillis() - launchRecorder.installTime < it) {
                    logReason(provider, 7)
                    return false
                }
            }
        }

        /**
         * 判断条件
         * 1. 业务配置，启动几次后才可以显示
         */
        businessBean?.let {
            it.showAfterLaunchTimes?.let {
                if (launchRecorder.launchCount < it) {
                    logReason(provider, 8)
                    return false
                }
            }
        }

        /**
         * 判断条件
         * 1. 业务配置，最多显示几次
         */
        businessBean?.let {
            it.showMaxTimes?.let {
                // Example: showMaxTimes 3 and a recorded count of 3 for this type give 3 >= 3, so
                // the provider is rejected with code 9.
                if (showRecordManager.getRecord(type).count >= it) {
                    logReason(provider, 9)
                    return false
                }
            }
        }
        return true
    }
    private fun getVisibleFragmentNames(): String {
        var sb: StringBuffer? = null
        // Builds ";Name" for each visible fragment, for example ";A;B". Without a fragment manager
        // or fragment list, sb stays null and Kotlin's nullable toString returns "null".
        fragmentManager?.fragments?.let {
            sb = StringBuffer()
            it.asSequence().filter {
                it.isVisible
            }.forEach {
                sb?.append(";" + it.javaClass.simpleName)
            }
        }
        return sb.toString()
    }
}
