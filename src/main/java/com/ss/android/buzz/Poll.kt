/*
 * A poll as Gson reads it from JSON; text, type and end_time are private with no accessors.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class Poll {
    @SerializedName("id")
    var pollId: Long = 0

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("type")
    private var type = 0

    @SerializedName("options")
    var options: Array<VoteOptionInfo>? = null

    /**
     * Filled from the JSON key voted.
     */
    @SerializedName("voted")
    var polled = false

    @SerializedName("total_count")
    var totalCount = 0

    @SerializedName("end_time")
    private var endTime: Long = 0
}
