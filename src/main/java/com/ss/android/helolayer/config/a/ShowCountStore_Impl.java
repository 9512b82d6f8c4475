/*
 * Writes layer show counts into the show_count table through a prepared insert that replaces any
 * row with the same layerType. save runs each insert in its own database transaction.
 */
package com.ss.android.helolayer.config.a;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.helolayer.config.b.ViewShowCountBean;

/**
 * Room's implementation of {@link ShowCountStore} (what its annotation processor makes).
 */
public final class ShowCountStore_Impl implements ShowCountStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ViewShowCountBean> insertionAdapter;

  public ShowCountStore_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ViewShowCountBean>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes save an upsert. For example, a second save for layerType 3
        // overwrites its count rather than failing on the primary key.
        return "INSERT OR REPLACE INTO `show_count` (`layerType`,`showCount`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewShowCountBean value) {
        // A null layerType binds NULL. Because the INTEGER primary key is SQLite's rowid, the row
        // then gets a new key, so such rows never replace one another.
        if (value.getLayerType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLayerType());
        }
        stmt.bindLong(2, value.getShowCount());
      }
    };
  }

  @Override
  public void save(ViewShowCountBean config) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(config);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
