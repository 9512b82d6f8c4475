/*
 * Saves search history entries in the search_history table and clears them. The insertion adapter
 * binds the search text and its optional creation time, replacing any row with the same text. The
 * deletion statement empties the table.
 */
package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.buzz.search.entity.SearchHistoryBean;

public final class SearchHistoryDao_Impl implements MatchDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final androidx.room.SharedSQLiteStatement deletionAdapter;

  public SearchHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SearchHistoryBean>(database) {
      @Override
      public String createQuery() {
        // Because text is the key, searching the same text again replaces the row and refreshes
        // its create_time.
        return "INSERT OR REPLACE INTO `search_history`(`text`,`create_time`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, SearchHistoryBean value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        // A missing creation time is stored as NULL, which the create_time column allows.
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreateTime());
        }
      }
    };
    this.deletionAdapter = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause or parameter, so running it deletes every stored search.
        final String _query = "DELETE  FROM search_history ";
        return _query;
      }
    };
  }
}
