package com.ss.android.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * org.json helpers.
 */
object JsonUtils {

    /** Parses a JSON object; a null, empty or malformed string throws JSONException. */
    @JvmStatic
    @Throws(JSONException::class)
    fun toJsonObject(json: String?): JSONObject {
        if (json.isNullOrEmpty()) {
            throw JSONException("empty json")
        }
        return JSONObject(json)
    }

    /**
     * A value as an org.json object: a JSONObject stays as is, a string is parsed, and any other
     * object goes through Gson. Null, or a string that is not a JSON object, gives null.
     */
    @JvmStatic
    fun toJson(value: Any?): JSONObject? {
        return when (value) {
            null -> null
            is JSONObject -> value
            is String -> try {
                JSONObject(value)
            } catch (e: JSONException) {
                null
            }
            else -> try {
                JSONObject(GsonProvider.get().toJson(value))
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * A string for a JSON value: a JSON object or array text is put as the parsed object or array,
     * any other text as the string itself, and null as JSONObject.NULL.
     */
    @JvmStatic
    fun encodeData(data: String?): Any {
        if (data == null) {
            return JSONObject.NULL
        }
        val trimmed = data.trim()
        try {
            if (trimmed.startsWith("{")) {
                return JSONObject(trimmed)
            }
            if (trimmed.startsWith("[")) {
                return JSONArray(trimmed)
            }
        } catch (e: JSONException) {
            // not JSON: the text is sent as it is
        }
        return data
    }

    /**
     * Copies every key of source into target, replacing what target holds under the same key, and
     * returns target.
     */
    @JvmStatic
    fun merge(target: JSONObject, source: JSONObject?): JSONObject {
        if (source == null) {
            return target
        }
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            try {
                target.put(key, source.opt(key))
            } catch (e: JSONException) {
                // a key cannot be null here; nothing else makes put throw
            }
        }
        return target
    }
}
