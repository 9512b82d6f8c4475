/*
 * A user mentioned in the open URL, as parsed by UgcPostDraft.loadFromIntent.
 */
package com.ss.android.application.article.opinion.ugc

data class UserMentioned(val userId: Long, val userName: String)
