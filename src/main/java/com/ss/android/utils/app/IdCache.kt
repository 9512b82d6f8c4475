package com.ss.android.utils.app

import android.content.Context

/**
 * The device ids (install id, device id, open UDID, client device id, advertising id) saved once
 * they are known, so that offline and test runs send the same ones. Ids are read by index:
 * 0 install_id, 1 device_id, 2 openudid, 3 cdid, 4 gaid.
 */
object IdCache {
    private const val PREFS = "id_cache"

    @JvmField
    val KEYS = arrayOf("install_id", "device_id", "openudid", "cdid", "gaid")

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Puts the saved ids into [out]. */
    @JvmStatic
    fun loadIds(context: Context, out: MutableMap<String, String>) {
        val p = prefs(context)
        for (key in KEYS) {
            val value = p.getString(key, null)
            if (!value.isNullOrEmpty()) out[key] = value
        }
    }

    /** The saved id at [index] of [KEYS], or null. */
    @JvmStatic
    fun getId(context: Context, index: Int): String? =
        KEYS.getOrNull(index)?.let { prefs(context).getString(it, null) }

    /** Saves the known ids of [ids] (other keys are left out). */
    @JvmStatic
    fun saveIds(context: Context, ids: Map<String, String>) {
        val editor = prefs(context).edit()
        for (key in KEYS) {
            val value = ids[key]
            if (!value.isNullOrEmpty()) editor.putString(key, value)
        }
        editor.apply()
    }
}
