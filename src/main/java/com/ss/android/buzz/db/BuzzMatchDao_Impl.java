/*
 * Writes match records into the buzz_match table. Each entity's id is bound as text, and its match
 * object is turned into JSON by a MatchConverter before binding. The insertion statement replaces
 * any row with the same id, and a shared statement deletes all rows.
 */
package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.buzz.feed.cricketmatch.cricketmatchcard.model.MatchEntity;
import com.ss.android.cricket.cricketmatch.cricketmatchcard.model.MatchConverter;

public final class BuzzMatchDao_Impl implements BuzzMatchDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final androidx.room.SharedSQLiteStatement deletionAdapter;

  /**
   * One converter per DAO instance is used by every bind call to serialise the match object.
   */
  final MatchConverter converter = new MatchConverter();

  public BuzzMatchDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<MatchEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an existing id overwrite that row's match JSON instead of
        // failing.
        return "INSERT OR REPLACE INTO `buzz_match`(`id`,`match`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, MatchEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // A null result from the converter is stored as SQL NULL, which the match column accepts.
        _tmp = converter.toJson(value.getMatch());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.deletionAdapter = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause or parameter: running this statement empties the whole buzz_match table.
        final String _query = "DELETE FROM buzz_match";
        return _query;
      }
    };
  }
}
