package com.ss.android.application.article.event

/** Posted when a video's resolution list opens, with the number of resolutions it offers. */
class BitrateSuggestionEvent(@JvmField val choiceCount: Int)
