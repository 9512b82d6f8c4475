package com.ss.android.application.article.video.model

import java.util.concurrent.ConcurrentHashMap

/** The definition each video (by id) was last played in, kept for the process. */
class VideoDefinitionCache private constructor() {
    private val definitions = ConcurrentHashMap<String, VideoDefinition>()

    fun get(videoId: String?): VideoDefinition? = videoId?.let { definitions[it] }

    fun put(videoId: String?, definition: VideoDefinition) {
        if (!videoId.isNullOrEmpty()) definitions[videoId] = definition
    }

    companion object {
        private val instance = VideoDefinitionCache()

        @JvmStatic
        fun getInstance(): VideoDefinitionCache = instance
    }
}
