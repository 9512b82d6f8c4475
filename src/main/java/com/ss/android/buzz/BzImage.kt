package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.image.ImageInfo
import com.ss.android.utils.GsonProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * An image of the server, as Gson reads it from the image JSON of articles and users: its uri (the
 * storage key), its url list and its size. Every parameter has a default, so Gson gets a no-arg
 * constructor.
 */
class BzImage @JvmOverloads constructor(
    @SerializedName("url_list")
    val urlList: List<UrlListItem>? = null,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("is_gif")
    val gif: Boolean = false
) : Parcelable {

    /** The URL to show: the first non-blank entry of the url list, else the uri when it is a URL. */
    val url: String?
        get() = preferredUrl()

    fun preferredUrl(): String? {
        urlList?.firstOrNull { !it.url.isNullOrBlank() }?.url?.let { return it }
        return uri?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
    }

    /** Every URL of the url list, best first; an image loader tries them in order. */
    fun urlList(): List<String> = urlList?.mapNotNull { it.url?.takeIf { url -> url.isNotBlank() } } ?: emptyList()

    /** Flagged as a GIF by the server, or its URL names a .gif file. */
    fun isGif(): Boolean = gif || preferredUrl()?.substringBefore('?')?.endsWith(".gif", true) == true

    fun imageInfo(): ImageInfo {
        val array = JSONArray()
        urlList?.forEach { item -> array.put(JSONObject().put("url", item.url)) }
        return ImageInfo(uri, array.toString(), width, height)
    }

    /** This image as JSON, handed along with a load request. */
    fun extraJson(): String = GsonProvider.get().toJson(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(urlList?.map { it.url ?: "" })
        parcel.writeString(uri)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(if (gif) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BzImage> = object : Parcelable.Creator<BzImage> {
            override fun createFromParcel(parcel: Parcel): BzImage {
                val urls = parcel.createStringArrayList()
                return BzImage(urls?.map { UrlListItem(it) }, parcel.readString(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt() == 1)
            }

            override fun newArray(size: Int): Array<BzImage?> = arrayOfNulls(size)
        }
    }
}
