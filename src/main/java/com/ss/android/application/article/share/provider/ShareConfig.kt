package com.ss.android.application.article.share.provider

/**
 * The share module's settings: whether the user authorized sharing to social apps, the default
 * share text and the categories that shares go under.
 */
interface ShareConfig {
    fun isAuthorized(): Boolean

    fun getDefaultContent(): String?

    fun getShareCategories(): List<String>?

    fun setAuthorized(isAuthPermission: Boolean)
}
