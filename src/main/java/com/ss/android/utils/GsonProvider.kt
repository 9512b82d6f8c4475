package com.ss.android.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The one shared Gson. Gson is thread-safe, so every caller gets the same instance; the names
 * below are the forms that callers use for it.
 */
object GsonProvider {

    private val instance: Gson by lazy {
        GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapterFactory(DeserializableAdapterFactory())
            .create()
    }

    @get:JvmName("gsonInstance")
    val gson: Gson
        get() = instance

    @get:JvmName("defaultGsonInstance")
    val defaultGson: Gson
        get() = instance

    @JvmStatic
    fun get(): Gson = instance

    @JvmStatic
    fun gson(): Gson = instance

    @JvmStatic
    fun getGson(): Gson = instance

    @JvmStatic
    fun getDefault(): Gson = instance

    @JvmStatic
    fun getDefaultGson(): Gson = instance
}

/** The app's shared Gson, [GsonProvider.getGson]. */
fun getGson(): Gson = GsonProvider.getGson()
