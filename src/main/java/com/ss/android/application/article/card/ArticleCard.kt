package com.ss.android.application.article.card

import com.ss.android.application.article.feed.weather.WeatherModel
import org.json.JSONObject

/** The header cell of a feed card: its title, description and weather. */
class ArticleCard() {
    /** Taken off the list with its card group. */
    @JvmField
    var removed: Boolean = false
    var title: String? = null
    var description: String? = null
    var weather: WeatherModel? = null

    /** The header of a cached card. */
    constructor(source: CardSource) : this() {
        title = source.title
        description = source.description
        weather = source.weather
    }

    fun parseJson(json: JSONObject) {
        title = json.optString("title")
        description = json.optString("description")
        weather = CardSource.parseWeather(json)
    }
}
