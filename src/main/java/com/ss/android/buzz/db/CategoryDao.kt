/*
 * Empty DAO interface that BuzzDb.getCategoryDao returns; it declares no queries.
 */
package com.ss.android.buzz.db

abstract interface CategoryDao {
}
