/*
 * One poll option with Gson keys and hand-written equals, hashCode and toString over its four
 * constructor fields.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class PollOption
constructor(@SerializedName("id") private var id: Long = 0,
    @SerializedName("text") private var text: String = "",
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("count") var count: Int = 0
) {
    /** The same as [selected]. */
    val isSelected: Boolean
        get() = selected
    
    // Combines id, text, selected as 1 or 0, and count with multiplier 31; id 1, text "", selected
    // true and count 2 give ((1·31 + 0)·31 + 1)·31 + 2 = 29824.
    override fun hashCode(): Int {
        return ((((id.hashCode() * 31) + text.hashCode()) * 31) + (if (selected) 1 else 0)) * 31 + count.hashCode()
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollOption) return false
        
        return (id == other.id)
            && (text == other.text)
            && (selected == other.selected)
            && (count == other.count)
    }

    // Labelled Option, not PollOption.
    override fun toString(): String {
        return "Option(id=$id, text=$text, selected=$selected, count=$count)"
    }
}
