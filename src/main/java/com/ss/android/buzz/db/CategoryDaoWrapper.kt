/*
 * Holds a CategoryDao, fetched by default from the current account's BuzzDb at construction.
 */
package com.ss.android.buzz.db

class CategoryDaoWrapper(
    private val delegate: CategoryDao = BuzzDb.getDatabase().getCategoryDao()) : CategoryDao
