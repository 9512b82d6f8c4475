/*
 * HeloLayerViewConfigBean implements this, answering from its ignore_max_show_number field.
 */
package com.ss.android.helolayer.config

interface ShowPolicy {

    /**
     * 忽略被限次数
     */
    fun isIgnoreLimit(): Boolean
}
