package com.ss.android.utils

import org.json.JSONArray
import org.json.JSONObject

/** The JSON text of this object. */
fun JSONObject.toJsonString(): String = toString()

/**
 * This value as a JSON object (see [toJsonObj]). Classes that build their own request JSON declare
 * a member `toJson()`, which callers get first.
 */
fun Any.toJson(): JSONObject = toJsonObj()

/** The ids as a JSON array of numbers; an empty array for none. */
fun toJsonArray(array: LongArray?): JSONArray = array?.toJsonArray() ?: JSONArray()

/** "Class: message" of the failure, for the error fields of responses (see DimensionUtils.toErrorInfo). */
fun Throwable.toErrorInfo(): String = DimensionUtils.toErrorInfo(this)
