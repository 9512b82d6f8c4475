/*
 * Describes one queued layer. Its type keys show records and business config, its paths are
 * matched against the controller's top path, and isExpired lets the scan drop it.
 */
package com.ss.android.helolayer

import com.ss.android.helolayer.config.ShowPolicy

interface LayerProvider {
    /**
     * 展示类型
     */
    val type: Int

    /**
     * 配置
     */
    val config: ShowPolicy

    /**
     * 路径支持
     */
    val paths: List<String>

    /**
     * 是否可以展示
     */
    fun canShow(): Boolean

    /**
     * 展示完成回调
     */
    fun onShown()

    /**
     * 是否已经过期了，过期的会从待显示队列中移除
     */
    fun isExpired(): Boolean


    /**
     * Layer Provider类型名称
     */
    fun getEventName(): String
}
