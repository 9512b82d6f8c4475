/*
 * Holds an article's tip type number and tip message, both read from JSON by Gson.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class ArticleTips {

    companion object ArticleTipsCompanion {
    }

    @SerializedName("tips_type")
    private var tipType = 0

    @SerializedName("message")
    private var warningTip: String = ""
}
