package com.ss.android.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * A model that finishes itself once Gson has filled its fields: the shared Gson (GsonProvider)
 * calls [afterDeserialize] on each such object that it reads.
 */
interface Deserializable {
    fun afterDeserialize()
}

/** Calls [Deserializable.afterDeserialize] on every Deserializable that the Gson reads. */
class DeserializableAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!Deserializable::class.java.isAssignableFrom(type.rawType)) return null
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            override fun read(reader: JsonReader): T {
                val value = delegate.read(reader)
                (value as? Deserializable)?.afterDeserialize()
                return value
            }
        }
    }
}
