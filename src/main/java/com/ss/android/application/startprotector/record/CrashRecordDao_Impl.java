/*
 * Carries out the CrashRecordDao queries against the Room database it is given. clear and insert
 * each run one write inside their own transaction, and getAll reads every row in timestamp order
 * and rebuilds CrashRecord objects from them. The insertion adapter and the shared delete
 * statement are built once in the constructor and reused on every call. The shared statement is
 * acquired and released around each use.
 */
package com.ss.android.application.startprotector.record;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of {@link CrashRecordDao} (what its annotation processor makes).
 */
public final class CrashRecordDao_Impl implements CrashRecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CrashRecord> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public CrashRecordDao_Impl(RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE together with timestamp as the primary key means a second record with an
    // equal timestamp overwrites the first one instead of failing with a constraint error.
    this.insertionAdapter = new EntityInsertionAdapter<CrashRecord>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CrashRecord` (`errorMsg`,`stacktrace`,`crashType`,`pageShown`,`timestamp`,`continueCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashRecord value) {
        // Bind positions are 1-based and must follow the column order of the INSERT text above, so
        // a reordered column list needs these six lines reordered with it.
        stmt.bindString(1, value.getErrorMsg());
        stmt.bindString(2, value.getStacktrace());
        stmt.bindLong(3, value.getCrashType());
        stmt.bindLong(4, value.getPageShown());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getContinueCount());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM CrashRecord";
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the finally block, so it
    // returns to the shared statement even when the delete throws.
    final SupportSQLiteStatement stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      // Only a transaction marked successful is committed by endTransaction; if an exception skips
      // this line, the delete is rolled back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(stmt);
    }
  }

  @Override
  public void insert(CrashRecord crashRecord) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(crashRecord);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CrashRecord> getAll() {
    // The 0 is the number of bind arguments, since the query has no placeholders. The query object
    // is released in the finally block below.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CrashRecord ORDER BY timestamp", 0);
    database.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without copying it first; null passes no cancellation
    // signal.
    final Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws here rather than reading wrong data.
      final int errorMsg = CursorUtil.getColumnIndexOrThrow(cursor, "errorMsg");
      final int stacktrace = CursorUtil.getColumnIndexOrThrow(cursor, "stacktrace");
      final int crashType = CursorUtil.getColumnIndexOrThrow(cursor, "crashType");
      final int pageShown = CursorUtil.getColumnIndexOrThrow(cursor, "pageShown");
      final int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
      final int continueCount = CursorUtil.getColumnIndexOrThrow(cursor, "continueCount");
      final List<CrashRecord> result = new ArrayList<CrashRecord>(cursor.getCount());
      while (cursor.moveToNext()) {
        // The constructor takes only the first four fields, so timestamp and continueCount are set
        // on the item afterwards.
        final CrashRecord item = new CrashRecord(cursor.getString(errorMsg), cursor.getString(stacktrace),
            cursor.getInt(crashType), cursor.getInt(pageShown));
        item.setTimestamp(cursor.getLong(timestamp));
        item.setContinueCount(cursor.getInt(continueCount));
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
