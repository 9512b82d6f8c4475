/*
 * Holds a MatchDao; the default comes from BuzzDb when the wrapper is built.
 */
package com.ss.android.buzz.db

class MatchDaoWrapper(
    private val delegate: MatchDao = BuzzDb.getDatabase().getMatchDao()
) : MatchDao
