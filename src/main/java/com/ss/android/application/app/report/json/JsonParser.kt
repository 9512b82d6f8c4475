package com.ss.android.application.app.report.json

import org.json.JSONException
import org.json.JSONObject

/** Reads report texts as JSON objects. */
object JsonParser {
    /** The object that [text] holds; an empty object for null, blank or malformed text. */
    @JvmStatic
    fun parse(text: String?): JSONObject {
        if (text.isNullOrBlank()) return JSONObject()
        return try {
            JSONObject(text)
        } catch (e: JSONException) {
            JSONObject()
        }
    }
}
