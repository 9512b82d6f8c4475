package com.ss.android.helolayer.config.a;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of {@link ConfigStore} (what its annotation processor makes): the DAO
 * declares no queries.
 */
public final class ConfigStore_Impl implements ConfigStore {
  private final RoomDatabase database;

  public ConfigStore_Impl(RoomDatabase database) {
    this.database = database;
  }
}
