/*
 * Copies pass-through analytics values from an EventParamHelper into a share event map.
 * fillEventParams calls one typed helper per key. Each helper reads the key, using the map's
 * current value of the right type or else the given default as the fallback. It skips the write
 * when the result equals its type's sentinel: -1024 for Long, "BLAME_XYZ" for String, -2048 for
 * Int.
 */
package com.bytedance.i18n.business.share.event

import com.ss.android.framework.statistic.params.EventParamHelper

object ShareEventParams {

    fun fillEventParams(
        eventParamHelper: EventParamHelper,
        eventMap: MutableMap<String, Any>
    ) {
        // 透传的 事件参数
        // 如果原来有，用原来的参数
        putStringParam(eventParamHelper, eventMap, "impr_id", defValue = "BLAME_XYZ" )
        // The Long defaults are 0, not the -1024 sentinel, so these keys are written as 0 whenever
        // getLong returns the default.
        putLongParam(eventParamHelper, eventMap,  "group_id", defValue = 0L)
        putLongParam(eventParamHelper, eventMap,  "item_id", defValue = 0L)
        putLongParam(eventParamHelper, eventMap,  "media_id", defValue = 0L)

        putStringParam(eventParamHelper, eventMap,  "topic_id", defValue = "BLAME_XYZ")
        // topic_class and is_wtt default to -1 and is_fullscreen to 0. None of these is the Int
        // sentinel, so the keys are written even when getInt returns the default.
        putIntParam(eventParamHelper, eventMap,  "topic_class", defValue = -1)
        putStringParam(eventParamHelper, eventMap,  "enter_from", defValue = "BLAME_XYZ")
        putStringParam(eventParamHelper, eventMap,  "category_name", defValue = "BLAME_XYZ")
        putStringParam(eventParamHelper, eventMap,  "View Tab", defValue = "BLAME_XYZ")
        putIntParam(eventParamHelper, eventMap,  "is_fullscreen", defValue = 0)

        putStringParam(eventParamHelper, eventMap,  "article_class", defValue = "BLAME_XYZ")
        putStringParam(eventParamHelper, eventMap,  "article_sub_class", defValue = "BLAME_XYZ")
        putLongParam(eventParamHelper, eventMap,  "root_gid", defValue = 0L)
        putStringParam(eventParamHelper, eventMap,  "root_article_class", defValue = "BLAME_XYZ")
        // This default equals the Int sentinel. If neither the helper nor the map supplies
        // repost_level, the result is -2048 and nothing is written.
        putIntParam(eventParamHelper, eventMap,  "repost_level", defValue = -2048)
        putStringParam(eventParamHelper, eventMap,  "view_tab", defValue = "BLAME_XYZ")
        putIntParam(eventParamHelper, eventMap,  "is_wtt", defValue = -1)
        putStringParam(eventParamHelper, eventMap,  "user_id", defValue = "BLAME_XYZ")
    }

    /**
     * 从 [helper] 中 获取 [fromKey] 的 参数，[map] 中已有的值优先作为默认值，结果为 -1024 时不写入
     */
    fun putLongParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: Long,
    ) {
        // The as? cast ignores an existing value of the wrong type: a stored Int 7 under a Long
        // key is not used, and defValue applies instead.
        val existValue = map[toKey] as? Long
        val real = helper.getLong(fromKey, existValue ?: defValue)
        if (real == -1024L) return
        map[toKey] = real
    }

    fun putStringParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: String,
    ) {
        val existValue = map[toKey] as? String
        val real = helper.getString(fromKey, existValue ?: defValue)
        if (real == "BLAME_XYZ") return
        map[toKey] = real
    }

    fun putIntParam(
        helper: EventParamHelper,
        map: MutableMap<String, Any>,
        fromKey: String,
        toKey: String = fromKey,
        defValue: Int,
    ) {
        val existValue = map[toKey] as? Int
        val real = helper.getInt(fromKey, existValue ?: defValue)
        if (real == -2048) return
        map[toKey] = real
    }

}
