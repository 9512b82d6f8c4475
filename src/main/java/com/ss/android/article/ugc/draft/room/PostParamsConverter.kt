package com.ss.android.article.ugc.draft.room

import androidx.room.TypeConverter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/** Stores a draft's publish parameters as JSON text and reads them back. */
class PostParamsConverter {

    @TypeConverter
    fun toJson(params: JsonObject?): String? = params?.toString()

    /** Text that is not a JSON object reads back as an empty object. */
    @TypeConverter
    fun fromJson(json: String?): JsonObject {
        if (json.isNullOrEmpty()) {
            return JsonObject()
        }
        return try {
            val element = JsonParser.parseString(json)
            if (element.isJsonObject) element.asJsonObject else JsonObject()
        } catch (e: JsonSyntaxException) {
            JsonObject()
        }
    }
}
