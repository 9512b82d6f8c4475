package com.ss.android.application.article.feed.weather

import com.google.gson.annotations.SerializedName

/** The weather of a feed's weather cell or card (its "weather" object). */
class WeatherModel {
    @SerializedName("weather")
    var weather: Weather? = null

    class Weather {
        @SerializedName("city")
        var city: String? = null

        @SerializedName("temperature")
        var temperature: String? = null

        @SerializedName("condition")
        var condition: String? = null

        @SerializedName("icon_url")
        var iconUrl: String? = null
    }
}
