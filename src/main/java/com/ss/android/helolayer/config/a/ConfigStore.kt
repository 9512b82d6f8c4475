/*
 * Room DAO with no queries; LayerConfigDb supplies its implementation and ConfigStoreDelegate
 * forwards to it.
 */
package com.ss.android.helolayer.config.a

import androidx.room.Dao

@Dao
interface ConfigStore
