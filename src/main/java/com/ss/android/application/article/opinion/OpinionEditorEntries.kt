/*
 * Gson model of the editor entries. The JSON key entries fills entities, which OpinionModel also
 * sets for its default.
 */
package com.ss.android.application.article.opinion

import com.google.gson.annotations.SerializedName

class OpinionEditorEntries {
    @SerializedName("icon")
    var icon: String? = null
        private set
    @SerializedName("entries")
    var entities: ArrayList<String>? = null
}
