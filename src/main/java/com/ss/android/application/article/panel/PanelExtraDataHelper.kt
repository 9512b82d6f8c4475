/*
 * Copies an ArticleItem's panel settings into a fresh string-keyed map and passes it to
 * ArticleCardParser.appendExtraMap. The map stores last_timestamp and data_flag as strings.
 */
package com.ss.android.application.article.panel

import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.cardparser.ArticleCardParser
import com.ss.android.utils.kit.Logger

object PanelExtraDataHelper {

    fun prepareExtraData(ref: ArticleItem, cleanData: Boolean) {
        val extraMap: MutableMap<String, Any> = HashMap()

        extraMap["cell_height"] = ref.panel.cellHeight
        extraMap["data_callback"] = ref.panel.dataCallback
        extraMap["event_name"] = ref.panel.eventName
        extraMap["data_url"] = ref.panel.dataUrl
        extraMap["delete"] = ref.panel.delete
        extraMap["refresh_interval"] = ref.panel.refreshInterval
        extraMap["template_url"] = ref.panel.templateUrl
        extraMap["local_scripts"] = ref.panel.localScripts
        extraMap["template_md5"] = ref.panel.templateMd5
        extraMap["base_url"] = ref.panel.baseUrl
        extraMap["template_html"] = ref.panel.templateHtml
        extraMap["last_timestamp"] = ref.panel.lastTimestamp.toString()

        // With cleanData, the payload is blanked and data_flag is forced to "false". Otherwise a
        // null dataObj becomes an empty string, because the map holds only non-null values.
        if (cleanData) {
            extraMap["data"] = ""
            extraMap["data_flag"] = "false"
        } else {
            extraMap["data"] = ref.panel.dataObj ?: ""
            extraMap["data_flag"] = ref.panel.dataFlag.toString()
        }

        ArticleCardParser.appendExtraMap(ref, extraMap)
        // The log prints the panel's own dataFlag, so it can show true even when cleanData wrote
        // "false" into the map.
        Logger.log("pannel", "prepareExtraData called, data_flag-->${ref.panel.dataFlag}, cleanData-->$cleanData")
    }
}
