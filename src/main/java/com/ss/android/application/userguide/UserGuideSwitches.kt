/*
 * Reads the switchBits value from the current form board model and treats each guide as one bit of
 * it. UserGuidePolicy and UserGuideLimiter both extend this class so they can call isSwitchEnabled
 * with the name constants declared here.
 */
package com.ss.android.application.userguide

import com.ss.android.application.app.userguide.UserGuidePrefs

/**
 * 开关管理
 * 功能：根据配置判断开关状态
 */
internal open class UserGuideSwitches {
    // 键名常量
    val dislikeName = "dislike"
    val shareName = "share"
    val channelName = "channel"
    val localName = "local"
    val footballSwitchName = "football_switch_channel_guide"

    // 定义每个开关的位掩码
    private val localBit = 1
    /**
     * The bits shift up from 1: local is 1, share 2, dislike 4, channel 8 and football 16. For
     * example, switchBits 6 enables only share and dislike.
     */
    private var shareBit = localBit shl 1
    private val dislikeBit = shareBit shl 1
    private val channelBit = dislikeBit shl 1
    private val footballBit = channelBit shl 1

    /**
     * A known name whose bit is clear returns false, and so does an unrecognized name.
     */
    fun isSwitchEnabled(switchName: String): Boolean {
        // 获取开关配置值
        val configValue = UserGuidePrefs.formBoardHolder.value.switchBits
        // 如果配置值小于0，则所有开关都关闭
        if (configValue < 0) {
            return false
        }
        // 根据开关名称和配置值的对应位来确定是否开启
        when (switchName) {
            // 判断本地化开关(第1位)
            localName -> {
                if ((configValue and localBit) == localBit) {
                    return true
                }
            }
            // 判断转发开关(第2位)
            shareName -> {
                if ((configValue and shareBit) == shareBit) {
                    return true
                }
            }
            // 判断不喜欢开关(第3位)
            dislikeName -> {
                if ((configValue and dislikeBit) == dislikeBit) {
                    return true
                }
            }
            // 判断频道开关(第4位)
            channelName -> {
                if ((configValue and channelBit) == channelBit) {
                    return true
                }
            }
            // 判断足球开关(第5位)
            footballSwitchName -> {
                if ((configValue and footballBit) == footballBit) {
                    return true
                }
            }
            else -> return false
        }
        return false
    }
}
