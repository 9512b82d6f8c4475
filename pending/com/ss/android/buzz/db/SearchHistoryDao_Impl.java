package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.buzz.search.entity.SearchHistoryBean;

/**
 * Writes search history rows to search_history, keyed by the search text.
 */
public final class SearchHistoryDao_Impl implements MatchDao {
  private final RoomDatabase database;

  private final androidx.room.c insertionAdapter;

  private final androidx.room.n deletionAdapter;

  public SearchHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.c<SearchHistoryBean>(database) {
      @Override
      public String a() {
        // Text is the key, so saving a text again replaces its row. For example, only its newer
        // create_time is kept.
        return "INSERT OR REPLACE INTO `search_history`(`text`,`create_time`) VALUES (?,?)";
      }

      @Override
      public void a(androidx.g.a.f stmt, SearchHistoryBean value) {
        if (value.getText() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getText());
        }
        if (value.getCreateTime() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getCreateTime());
        }
      }
    };
    this.deletionAdapter = new androidx.room.n(database) {
      @Override
      public String a() {
        // No WHERE clause: this clears the whole history.
        final String _query = "DELETE  FROM search_history ";
        return _query;
      }
    };
  }
}
