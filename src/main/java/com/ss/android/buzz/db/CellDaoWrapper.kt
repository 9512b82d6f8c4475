/*
 * Holds a CellDao, by default the one from the current account's BuzzDb.
 */
package com.ss.android.buzz.db

class CellDaoWrapper(
    private val delegate: CellDao = BuzzDb.getDatabase().getCellDao()) : CellDao
