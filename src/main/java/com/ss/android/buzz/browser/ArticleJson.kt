package com.ss.android.buzz.browser

import com.ss.android.buzz.BuzzArticle
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * The article as a page reads it: its JSON, with each id ("group_id", "item_id", "media_id", ... any
 * key ending in "id") that is a number given as text, since a JavaScript number cannot hold a 64-bit id.
 */
fun toStringIdJson(article: BuzzArticle): JSONObject {
    val json = JSONObject(GsonProvider.getDefaultGson().toJson(article))
    json.keys().asSequence().toList().forEach { key ->
        val value = json.opt(key)
        if (key.endsWith("id") && value is Number) {
            json.put(key, value.toLong().toString())
        }
    }
    return json
}
