/*
 * A vote option parsed by Gson. It has hand-written equals, hashCode and toString over its six
 * stored fields and an isSelected alias for selected.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class VoteOptionInfo {
    @SerializedName("id")
    var optionId: Long = 0

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("list_image")
    private var listImage: BzImage? = null

    @SerializedName("original_image")
    var originalImage: BzImage? = null

    @SerializedName("count")
    var count = 0

    /**
     * isSelected has no backing field, so Gson ignores it. Its Java setter is renamed
     * setIsSelected because the default name would clash with selected's setSelected.
     */
    @SerializedName("selected")
    var selected = false

    /** The same as [selected]. */
    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    /**
     * Combines the six fields with multiplier 31, treating null as 0 and selected as 1 or 0;
     * optionId 3 with everything else empty gives 3·31^5 = 85887453.
     */
    override fun hashCode(): Int {
        return ((((optionId.hashCode() * 31 + (
            text?.hashCode() ?: 0)) * 31 + (
            listImage?.hashCode() ?: 0)) * 31 + (
            originalImage?.hashCode() ?: 0)) * 31 + count.hashCode()) * 31 + (if (selected) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteOptionInfo) return false

        return (optionId == other.optionId)
            && (text == other.text)
            && (listImage == other.listImage)
            && (originalImage == other.originalImage)
            && (count == other.count)
            && (selected == other.selected)
    }

    /**
     * Labelled OptionInfo, not VoteOptionInfo.
     */
    override fun toString(): String {
        return "OptionInfo(optionId=$optionId, text=$text, listImage=$listImage, originalImage=$originalImage" +
            ", count=$count, selected=$selected)"
    }
}
