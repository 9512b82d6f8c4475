package com.ss.android.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * This value as a JSON object: a JSONObject stays as is, a string is parsed as JSON text, a map
 * becomes its keys and values, and any other object is serialized by Gson. Throws
 * org.json.JSONException when the value does not make a JSON object.
 */
fun Any.toJsonObj(): JSONObject {
    return when (this) {
        is JSONObject -> this
        is String -> JSONObject(this)
        is Map<*, *> -> JSONObject(this)
        else -> JSONObject(GsonProvider.get().toJson(this))
    }
}

/** A list or other collection as a JSON array, each element serialized by Gson. */
fun Collection<*>.toJsonObj(): JSONArray = JSONArray(GsonProvider.get().toJson(this))
