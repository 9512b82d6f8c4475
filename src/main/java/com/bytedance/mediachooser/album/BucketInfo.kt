package com.bytedance.mediachooser.album

/**
 * One album (MediaStore bucket) of the device as the chooser lists it: its [id], the name shown, how many
 * media it holds ([count]), the picture shown for it, and whether it is the album on screen ([isCurrent]).
 */
class BucketInfo(
    val id: Int,
    val name: String,
    var count: Int = 0,
    var coverPath: String? = null,
    var isCurrent: Boolean = false
) {
    override fun toString(): String = "BucketInfo(id=$id, name=$name, count=$count, isCurrent=$isCurrent)"
}
