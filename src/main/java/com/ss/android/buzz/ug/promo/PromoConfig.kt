/*
 * Gson model for a promo entry, exposing only its URL.
 */
package com.ss.android.buzz.ug.promo

import com.google.gson.annotations.SerializedName

class PromoConfig {
    /**
     * The JSON key "id" fills title, which defaults to -1.
     */
    @SerializedName("id")
    private var title = -1

    @SerializedName("url")
    private var url = ""

    fun getUrl() : String {
        return url
    }
}
