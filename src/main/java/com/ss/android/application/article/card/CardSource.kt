package com.ss.android.application.article.card

import com.ss.android.application.article.feed.weather.WeatherModel
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * A feed card as kept with the cells it groups (the cached form): its id, its header's title and
 * description, its footer's "more" button and the highest order of its cells, and its weather.
 */
class CardSource {
    var id: Long = 0L
    var title: String? = null
    var description: String? = null
    var headerTitle: String? = null
    var moreTitle: String? = null
    var moreOpenUrl: String? = null
    var maxCardOrder: Int = 0
    var weather: WeatherModel? = null

    fun parseJson(json: JSONObject) {
        id = json.optLong("id")
        title = json.optString("title")
        description = json.optString("description")
        headerTitle = json.optString("headerTitle", title)
        maxCardOrder = json.optInt("max_card_order")
        json.optJSONObject("more_button")?.let {
            moreTitle = it.optString("title")
            moreOpenUrl = it.optString("open_url")
        }
        weather = parseWeather(json)
    }

    companion object {
        /** The "weather" object of json as a model (null without one). */
        fun parseWeather(json: JSONObject): WeatherModel? = json.optJSONObject("weather")?.let {
            WeatherModel().apply { weather = GsonProvider.get().fromJson(it.toString(), WeatherModel.Weather::class.java) }
        }
    }
}
