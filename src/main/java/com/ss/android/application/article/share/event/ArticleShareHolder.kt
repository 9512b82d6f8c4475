/*
 * Wraps an optional ContactInfo in a private field with no further behavior.
 */
package com.ss.android.application.article.share.event

import com.ss.android.buzz.contact.ContactInfo

class ArticleShareHolder(private val helper: ContactInfo?)
