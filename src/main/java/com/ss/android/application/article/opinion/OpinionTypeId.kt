package com.ss.android.application.article.opinion

/**
 * Immutable Int wrapper. As a plain class it compares by identity, not by value.
 */
class OpinionTypeId(val value: Int) {

    companion object
}
