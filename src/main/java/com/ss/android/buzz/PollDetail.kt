/*
 * Poll details parsed by Gson. The fields options, totalCount, voted and status can be read from
 * outside, but only the class itself or Gson's reflection can set them. The fields id, text,
 * maxSelection and votedBefore stay fully private.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class PollDetail {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("options")
    var options: Array<PollOption>? = null
        private set

    @SerializedName("max_selection")
    private var maxSelection: Int = 0

    @SerializedName("total_count")
    var totalCount: Int = 0
        private set

    @SerializedName("voted")
    var voted: Boolean = false
        private set

    @SerializedName("voted_before")
    private var votedBefore: Boolean = false

    @SerializedName("status")
    var status: Int = 0
        private set

    /** The same as [voted]. */
    val isVoted: Boolean
        get() = voted

    companion object
}
