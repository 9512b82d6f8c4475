package com.ss.android.buzz.immersive.play

import com.ss.android.application.article.feed.immersive.ImmersiveAdapter
import com.ss.android.topbuzz.feed.card.video.VideoViewHolder

/** Starts the first video among the laid-out cards of an immersive list. */
object ImmersiveAutoPlayHelper {
    /** Plays the first card from adapter position [from] to [to] whose item has a video. */
    @JvmStatic
    fun tryPlay(adapter: ImmersiveAdapter, from: Int, to: Int): Boolean {
        val list = adapter.recyclerView ?: return false
        for (position in from..to) {
            val holder = list.findViewHolderForAdapterPosition(position) as? VideoViewHolder ?: continue
            if (adapter.play(holder, position)) {
                return true
            }
        }
        return false
    }
}
