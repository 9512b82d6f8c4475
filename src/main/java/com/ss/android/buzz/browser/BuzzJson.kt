/*
 * Turns a BuzzArticle into JSON in which every Long value becomes its decimal string, for example
 * {"id":5L} to {"id":"5"}.
 */
package com.ss.android.buzz.browser

import com.ss.android.buzz.BuzzArticle
import com.ss.android.utils.toJsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts the Long values in the JSON of a BuzzArticle to strings.
 */
fun BuzzArticle.jsonObjLTS(): JSONObject {
    val json = toJsonObject()
    return json.convertLongsToStrings()
}

/**
 * Recurses depth-first into nested objects and arrays and rewrites values in place on this object,
 * then returns it.
 */
private fun JSONObject.convertLongsToStrings(): JSONObject {
    val it = keys()
    while (it.hasNext()) {
        val key = it.next()
        val value = get(key)
        if (value is Long) {
            put(key, value.toString())
        } else if (value is JSONObject) {
            put(key, value.toJsonObject().convertLongsToStrings())
        } else if (value is JSONArray) {
            // Arrays are rebuilt element by element; a nested array inside an array is copied
            // without conversion.
            val jarray = JSONArray()
            for (i in 0 until value.length()) {
                val item = value.get(i)
                if (item is Long) {
                    jarray.put(i, item.toString())
                } else if (item is JSONObject) {
                    jarray.put(i, item.convertLongsToStrings())
                } else {
                    jarray.put(i, item)
                }
            }
            put(key, jarray)
        }
    }
    return this
}
