package com.ss.android.article.ugc.bean

import org.json.JSONObject

/**
 * Event parameters that travel with a post from the editor to its upload and result events. The
 * map is mutable: the upload adds its own keys (for example the end time) before the result event
 * is sent.
 */
class UgcEventExtras(val params: MutableMap<String, Any?> = mutableMapOf()) {

    /** Copies every key of [json] into the parameters; a null json gives an empty map. */
    constructor(json: JSONObject?) : this(mutableMapOf<String, Any?>().apply {
        if (json != null) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                put(key, json.opt(key))
            }
        }
    })

    fun toJsonObject(): JSONObject = JSONObject().apply {
        params.forEach { (key, value) -> put(key, value) }
    }

    override fun toString(): String = "UgcEventExtras(params=$params)"
}
