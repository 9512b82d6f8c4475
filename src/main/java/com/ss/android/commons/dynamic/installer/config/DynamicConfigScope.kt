package com.ss.android.commons.dynamic.installer.config

/** What the installer's config block sets. */
interface DynamicConfigScope {
    /** The feature [name] is made of the modules [dependencies] (installed and checked in its place). */
    fun feature(name: String, dependencies: List<String>)
}
