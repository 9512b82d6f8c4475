package com.ss.android.application.article.video.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.article.Article

/** The app's video player holder (VideoCenter): which player plays, and how a page hands it on. */
interface VideoPlaybackApi {
    /** Prepares the web player in [activity], keeping the app's locale. */
    fun applyLocale(activity: FragmentActivity)

    /** Makes the feed player (type 3) the current one. */
    fun selectPlayerThree()

    /** Makes the inline player (type 2) the current one. */
    fun selectPlayerTwo()

    /** Whether the screen is wide enough for the YouTube player. */
    fun isLargeEnough(context: Context): Boolean

    fun isPendingPlay(): Boolean

    fun setPendingPlay(pendingPlay: Boolean)

    /** The page's window went to the background. */
    fun onWindowHidden()

    /** A new player of [index] (0 to 8), or null. */
    fun createPlayerForType(index: Int): VideoPlayer?

    /** The article that plays now, or null. */
    fun getCurrentArticle(): Article?

    /** Releases the player that plays now; true when it was released. */
    fun release(clearView: Boolean): Boolean

    /** While a share is in progress the player does not resume by itself. */
    fun setShareInProgress(inProgress: Boolean)

    fun isShareInProgress(): Boolean

    /** The share ended (sent, failed or cancelled). */
    fun onShareFinished()
}
