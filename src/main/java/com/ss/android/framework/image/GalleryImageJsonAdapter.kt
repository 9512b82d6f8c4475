/*
 * Converts a GalleryImage to and from its gallery-entry JSON for Gson. write nests the ImageInfo
 * under "image", with its URLs as objects carrying a "url" key. read parses the entry into a tree
 * and takes the image keys either nested or at the top level. It then builds a new ImageInfo whose
 * url list is the array's JSON text, which ImageInfo parses again for its URLs.
 */
package com.ss.android.framework.image

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.json.JSONArray

/**
 * Reads and writes a [GalleryImage] as one entry of an article's "gallery" JSON:
 * {"description": ..., "image": {"uri": ..., "url_list": [{"url": ...}], "width": ..., "height": ...}}.
 * An entry that holds the image keys itself, without "image", is read the same way.
 */
class GalleryImageJsonAdapter : TypeAdapter<GalleryImage>() {

    override fun write(out: JsonWriter, value: GalleryImage?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("description").value(value.mDescription)
        val info = value.mImageInfo
        // Without an ImageInfo the "image" key is left out, and read turns that back into a
        // GalleryImage with a null image.
        if (info != null) {
            out.name("image").beginObject()
            out.name("uri").value(info.mUri)
            out.name("url_list").beginArray()
            // info.urls is ImageInfo.getUrls(), so mImageInfoUrl and a URL-form uri are written as
            // list entries too, not only the stored url list.
            for (url in info.urls) {
                out.beginObject().name("url").value(url).endObject()
            }
            out.endArray()
            out.name("width").value(info.mWidth.toLong())
            out.name("height").value(info.mHeight.toLong())
            out.endObject()
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): GalleryImage? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Parsing the whole entry as a tree consumes it from the reader, so a non-object value is
        // passed over and read as null.
        val element = JsonParser.parseReader(reader)
        if (!element.isJsonObject) return null
        val json = element.asJsonObject
        val description = json.string("description")
        // Falls back to the entry itself when "image" is missing or not an object, e.g. {"uri":
        // "k", "width": 10} gives uri k, width 10 and height 0.
        val image = json.get("image")?.takeIf { it.isJsonObject }?.asJsonObject ?: json
        val urlList = image.get("url_list")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val uri = image.string("uri")
        // No ImageInfo is built with neither a uri nor any url entry; a uri with an empty url_list
        // still builds one.
        if (uri == null && urlList.size() == 0) return GalleryImage(description, null)
        val info = ImageInfo(uri, JSONArray(urlList.toString()).toString(),
            image.int("width"), image.int("height"))
        return GalleryImage(description, info)
    }

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * A missing, non-primitive or non-numeric value gives 0, the same as the unknown size of
     * ImageInfo's two-argument constructor.
     */
    private fun JsonObject.int(key: String): Int =
        get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() } ?: 0

}
