/*
 * Three accessors that return the same thing, UgcDependencyService.getInstance(), which asks
 * ServiceLocator for the registered implementation on each call.
 */
package com.ss.android.article.ugc.depend

/**
 * The short way to the registered [UgcDependencyService].
 */
object UgcDependency {
    @JvmStatic
    fun instance(): UgcDependencyService = UgcDependencyService.getInstance()

    @JvmStatic
    fun get(): UgcDependencyService = UgcDependencyService.getInstance()

    @JvmStatic
    fun getInstance(): UgcDependencyService = UgcDependencyService.getInstance()
}
