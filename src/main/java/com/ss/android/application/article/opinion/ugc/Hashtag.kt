package com.ss.android.application.article.opinion.ugc

/**
 * A hashtag a post draft starts with, by its name as the open URL gives it ("hashtag_name"),
 * with or without the leading '#'.
 */
data class Hashtag(val name: String)
