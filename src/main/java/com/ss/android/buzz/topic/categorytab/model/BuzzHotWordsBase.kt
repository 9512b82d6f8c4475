/*
 * Sealed root type; BuzzHotWordsData is the subtype defined alongside it.
 */
package com.ss.android.buzz.topic.categorytab.model

sealed class BuzzHotWordsBase
