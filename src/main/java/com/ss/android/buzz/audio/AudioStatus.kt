/*
 * Four playback states, each a distinct wrapped Int and compared by that value.
 */
package com.ss.android.buzz.audio

@JvmInline
value class AudioStatus (
    private val status: Int
) {
    companion object {
        val Idle = AudioStatus(0x01)
        val Playing = AudioStatus(0x02)
        val Stopped = AudioStatus(0x03)
        val Preparing = AudioStatus(0x04)
    }
}
