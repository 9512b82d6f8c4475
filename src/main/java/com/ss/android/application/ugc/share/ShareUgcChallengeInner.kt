/*
 * Holds optional song details and a challenge type, each mutable and defaulting to null.
 */
package com.ss.android.application.ugc.share

data class ShareUgcChallengeInner(
    var songUrl:String? = null,
    var songTitle:String? = null,
    var songSinger:String? = null,
    var songPosts:String? = null,
    var challengeType:String? = null
)
