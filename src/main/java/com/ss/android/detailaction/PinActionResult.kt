package com.ss.android.detailaction

/** The answer to a pin (37) or unpin (38) of post [groupId]: whether the post is pinned now. */
class PinActionResult(@JvmField val action: Int, @JvmField val groupId: String?) {
    val pinned: Boolean get() = action == ACTION_PIN

    /** Hears the answer: [success], the result, and the server's error code (0 on success). */
    fun interface Listener {
        fun onPinResult(success: Boolean, result: PinActionResult, errorCode: Int)
    }

    companion object {
        const val ACTION_PIN = 37
        const val ACTION_UNPIN = 38
    }
}
