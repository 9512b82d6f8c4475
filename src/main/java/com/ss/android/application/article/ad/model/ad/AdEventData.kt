package com.ss.android.application.article.ad.model.ad

/**
 * What one ad event says: its label, its tag (the place, such as "feed_ad" or "landing_ad"; null
 * for the ad's own place), where it happened (refer) and its params. [AdBase.buildEventModel] turns
 * it into the event model.
 */
class AdEventData @JvmOverloads constructor(
    val label: String,
    val tag: String? = null,
    refer: String? = null
) {
    private val params = LinkedHashMap<String, Any>()

    init {
        if (refer != null) {
            params["refer"] = refer
        }
    }

    fun putParam(key: String, value: Any): AdEventData {
        params[key] = value
        return this
    }

    fun getParams(): Map<String, Any> = params
}
