package com.ss.android.helolayer.path

/** A page that layers can be shown on, by its path; the controller keeps a stack of them. */
interface PathProvider {
    val path: String
}
