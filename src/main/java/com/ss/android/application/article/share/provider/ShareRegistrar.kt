package com.ss.android.application.article.share.provider

/** Registers the share module's providers when the registry is first used. */
interface ShareRegistrar {
    fun register(registry: ShareRegistry)
}
