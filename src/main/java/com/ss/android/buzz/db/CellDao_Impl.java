package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

/**
 * The cell DAO over cell_table, the feed's cached cards. BuzzDb returns it from getFeedDao and
 * getCellDao.
 */
public final class CellDao_Impl implements CellDao {
  private final RoomDatabase database;

  public CellDao_Impl(RoomDatabase database) {
    this.database = database;
  }
}
