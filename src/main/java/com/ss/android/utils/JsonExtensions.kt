package com.ss.android.utils

import org.json.JSONArray
import org.json.JSONObject

/** The object's fields as a JSONObject, through Gson (see DimensionUtils.toJsonObj). */
fun Any.toJsonObject(): JSONObject = DimensionUtils.toJsonObj(this)

fun LongArray.toJsonArray(): JSONArray = JSONArray().also { array -> forEach { array.put(it) } }

/** The text a failure is reported with (see DimensionUtils.getErrorMessage). */
fun Throwable.errorMessage(): String = DimensionUtils.getErrorMessage(this)

fun Throwable.stackTraceString(): String = DimensionUtils.getStackTraceString(this)

/** The same as errorMessage(). */
fun Throwable.getErrorMessage(): String = errorMessage()
