/*
 * Declares a Room DAO for home banners with no query methods.
 */
package com.ss.android.buzz.ug.homebanner

import androidx.room.Dao

@Dao
interface UrlInfoDao
