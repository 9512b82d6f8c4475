package com.ss.android.utils.app

object MapUtils {
    /** The entries of [map] with their values as text; entries with a null key or value are left out. */
    @JvmStatic
    fun toStringMap(map: Map<String?, Any?>?): MutableMap<String, String> {
        val result = LinkedHashMap<String, String>()
        map?.forEach { (key, value) ->
            if (key != null && value != null) {
                result[key] = value.toString()
            }
        }
        return result
    }
}
