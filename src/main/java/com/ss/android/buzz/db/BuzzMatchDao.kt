package com.ss.android.buzz.db

/**
 * The match DAO over the buzz_match table. BuzzDb returns it from getMatchDao.
 */
interface BuzzMatchDao : MatchDao
