/*
 * Converts a BzImage to an ImageInfo by turning each URL entry into JSON, collecting them in a
 * JSONArray, and passing that array's string form with the image uri.
 */
package com.ss.android.buzz.image

import com.ss.android.buzz.BzImage
import com.ss.android.framework.image.ImageInfo
import com.ss.android.utils.JsonUtils
import org.json.JSONArray

fun BzImage.toImageInfo(): ImageInfo {
    val urlList = this.urlList
    val urlListArray = if (urlList != null) {
        val array = JSONArray()
        urlList.forEach {
            array.put(JsonUtils.toJson(it))
        }
        array
    } else {
        null
    }
    return ImageInfo(uri, urlListArray.toString())
}
