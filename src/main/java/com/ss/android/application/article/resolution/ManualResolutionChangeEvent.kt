package com.ss.android.application.article.resolution

/**
 * EventBus event: the user picked a video resolution by hand. tag is the tag of the picked choice's
 * view; choiceCount is how many resolutions were offered.
 */
class ManualResolutionChangeEvent(@JvmField val tag: Any?, @JvmField val choiceCount: Int)
