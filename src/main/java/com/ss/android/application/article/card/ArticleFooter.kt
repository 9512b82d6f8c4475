package com.ss.android.application.article.card

import com.ss.android.application.article.feed.weather.WeatherModel
import org.json.JSONException
import org.json.JSONObject

/**
 * The footer cell of a feed card: the header's title, a description, the "more" button (its
 * title and link) and the highest order of the card's cells, with the card's weather.
 */
class ArticleFooter() {
    /** Taken off the list with its card group. */
    @JvmField
    var removed: Boolean = false
    var headerTitle: String? = null
    var description: String? = null
    var moreTitle: String? = null
    var moreOpenUrl: String? = null
    var maxCardOrder: Int = 0
    var weather: WeatherModel? = null

    /** The footer of a cached card. */
    constructor(source: CardSource) : this() {
        headerTitle = source.headerTitle
        description = source.description
        moreTitle = source.moreTitle
        moreOpenUrl = source.moreOpenUrl
        maxCardOrder = source.maxCardOrder
        weather = source.weather
    }

    /**
     * Reads the footer from json and returns extraJson with json's keys added (json's values win);
     * an extraJson that is not JSON is replaced by json's.
     */
    fun parseJson(json: JSONObject, extraJson: String?): String {
        description = json.optString("description")
        headerTitle = json.optString("headerTitle", json.optString("title"))
        maxCardOrder = json.optInt("max_card_order")
        json.optJSONObject("more_button")?.let {
            moreTitle = it.optString("title")
            moreOpenUrl = it.optString("open_url")
        }
        weather = CardSource.parseWeather(json)
        val merged = try {
            if (extraJson.isNullOrEmpty()) JSONObject() else JSONObject(extraJson)
        } catch (e: JSONException) {
            JSONObject()
        }
        for (key in json.keys()) {
            merged.put(key, json.opt(key))
        }
        return merged.toString()
    }
}
