/*
 * Holds one hot-word entry that Gson fills from JSON keys such as tag_type and display_image, and
 * lets it cross Android component boundaries as a Parcelable. writeToParcel writes text first,
 * then the six nullable numbers boxed with writeValue, then the image and link, and the Parcel
 * constructor reads them back in that same sequence. CREATOR is the hook Android uses to rebuild
 * instances, and the class slots under the sealed BuzzHotWordsBase.
 */
package com.ss.android.buzz.topic.categorytab.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * @param tag 话题标签类型
 * @param type 话题趋势类型
 * @param heat 话题热度值
 * @param id 话题ID
 * @param createTime 话题创建时间
 * @param impressionId 埋点使用id
 * @param image 显示的封面图
 * @param link 话题链接地址
 * */
class BuzzHotWordsData(
    @SerializedName("text")
    private var text: String,
    @SerializedName("tag_type")
    private var tag: Int? = 0,
    @SerializedName("trend_type")
    private var type: Int? = 0,
    @SerializedName("heat")
    private var heat: Long? = 0L,
    @SerializedName("id")
    private var id: Long? = 0L,
    @SerializedName("create_time")
    private var createTime: Int? = 0,
    @SerializedName("impression_id")
    private var impressionId: Long? = 0L,
    @SerializedName("display_image")
    private var image: BzImage? = null,
    @SerializedName("link")
    private var link: String? = null

) : BuzzHotWordsBase(), Parcelable {

    /**
     * The read order must match writeToParcel exactly. readValue returns null for a null that was
     * written, so `as?` keeps nullable fields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(BzImage::class.java.classLoader),
        parcel.readString()
    ) {
    }

    /**
     * writeValue stores a type tag before each boxed number and a null tag for null, so a null tag
     * or heat comes back as null rather than 0. text uses writeString because the reading side
     * asserts it non-null with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(tag)
        parcel.writeValue(type)
        parcel.writeValue(heat)
        parcel.writeValue(id)
        parcel.writeValue(createTime)
        parcel.writeValue(impressionId)
        // writeParcelable records the image's class name, or a null marker, followed by its
        // contents. That is why the reading side must pass BzImage's class loader. flags is
        // forwarded unchanged.
        parcel.writeParcelable(image, flags)
        parcel.writeString(link)
    }

    /**
     * 0 reports no CONTENTS_FILE_DESCRIPTOR bit for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which the Parcelable
     * machinery finds by reflection.
     */
    companion object CREATOR : Parcelable.Creator<BuzzHotWordsData> {
        override fun createFromParcel(parcel: Parcel): BuzzHotWordsData {
            return BuzzHotWordsData(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for Parcel to fill when it
         * reads a typed array.
         */
        override fun newArray(size: Int): Array<BuzzHotWordsData?> {
            return arrayOfNulls(size)
        }
    }

}
