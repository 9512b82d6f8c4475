/*
 * Saves feed category models into the feedcategory table and removes them by locale. The insertion
 * adapter binds the six model fields in the same order as its column list, storing a null string
 * field as SQL NULL. Because the key is categoryId, parentCategoryId and locale, an insert with
 * the same three values replaces the old row.
 */
package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.buzz.home.second.BuzzSecondCategoryModel;

public final class FeedCategoryDao_Impl implements FeedCategoryDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final androidx.room.SharedSQLiteStatement deletionAdapter;

  public FeedCategoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<BuzzSecondCategoryModel>(database) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 6 follow this column order; reordering either side would put values
        // into the wrong columns.
        return "INSERT OR REPLACE INTO `feedcategory`(`categoryId`,`name`,`englishName`,`parentCategoryId`,`locale`,`position`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BuzzSecondCategoryModel value) {
        // The string fields map null to SQL NULL; for name and the three key columns the table
        // declares NOT NULL, so only englishName is stored empty without a conflict.
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEnglishName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnglishName());
        }
        if (value.getParentCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentCategoryId());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocale());
        }
        // position is a primitive value, so it is always bound and never NULL.
        stmt.bindLong(6, value.getPosition());
      }
    };
    this.deletionAdapter = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The single placeholder takes a locale, so one run removes every category row stored for
        // that locale, whatever its parent.
        final String _query = "DELETE  FROM feedcategory WHERE locale = ?";
        return _query;
      }
    };
  }
}
