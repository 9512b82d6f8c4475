/*
 * Saving a bean whose layerType already has a row replaces that row, so showCount holds the last
 * value written, not a sum.
 */
package com.ss.android.helolayer.config.a

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.ss.android.helolayer.config.b.ViewShowCountBean

@Dao
interface ShowCountStore {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(config: ViewShowCountBean)
}
