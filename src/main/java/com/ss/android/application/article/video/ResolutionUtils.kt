package com.ss.android.application.article.video

import com.ss.android.application.article.video.model.VideoBitrate

/** The vertical resolution of a stream, read from its definition ("720p" is 720); 0 when it names none. */
class ResolutionUtils private constructor() {
    fun getResolution(bitrate: VideoBitrate?): Int =
        bitrate?.getDefinition()?.filter { it.isDigit() }?.toIntOrNull() ?: 0

    companion object {
        private val instance = ResolutionUtils()

        @JvmStatic
        fun getInstance(): ResolutionUtils = instance
    }
}
