/*
 * Builds the SQLite open helper for the crash record database at schema version 3 and lazily hands
 * out one CrashRecordDao. The delegate tells Room how to create the table on a fresh install and
 * how to drop it. It also checks, after any migration, that the table has exactly the expected
 * shape. The open callback records the database and starts the invalidation tracker before the
 * registered callbacks run. clearAllTables empties the table and then compacts the file.
 */
package com.ss.android.application.startprotector.record;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of {@link CrashRecordDatabase} (what its annotation processor makes),
 * schema version 3.
 */
public final class CrashRecordDatabase_Impl extends CrashRecordDatabase {
  /**
   * This hash is stored in room_master_table when the tables are created. Room compares it with
   * the stored one on open to notice a schema that changed without a version change.
   */
  private static final String IDENTITY_HASH = "5b0d7c1e3f9a4e2b8c6d1a7f3e9b2c40";

  /**
   * volatile lets the double-checked initialisation in crashRecordDao publish a fully built DAO to
   * other threads.
   */
  private volatile CrashRecordDao crashRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version. Opening a file with a lower version runs the migrations that the
    // factory registered, then validateMigration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timestamp is the sole primary key, so the table holds at most one row per timestamp.
        // continueCount defaults to 0 for rows written without it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrashRecord` (`errorMsg` TEXT NOT NULL, `stacktrace` TEXT NOT NULL, `crashType` INTEGER NOT NULL, `pageShown` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `continueCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps room_master_table at a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CrashRecord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up on it before any
        // registered callback sees it.
        mDatabase = _db;
        CrashRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Every column NOT NULL, keyed by timestamp. The default of continueCount is not compared:
        // the migrations write it as '0', a new table as 0.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
        _columns.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stacktrace", new TableInfo.Column("stacktrace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("crashType", new TableInfo.Column("crashType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("pageShown", new TableInfo.Column("pageShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The 1 is the column's position in the primary key; the other columns have 0 because they
        // are not part of the key.
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("continueCount", new TableInfo.Column("continueCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("CrashRecord", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "CrashRecord");
        // A difference in any column's name, type, NOT NULL flag or key position makes opening
        // fail. The message shows both the expected and the found table, so a wrong schema is
        // never used.
        if (!_info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle CrashRecord(com.ss.android.application.startprotector.record.CrashRecord).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, "8e3a1f6b2d4c7a9e0b5f3c1d6a8e2b47");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the CrashRecord table is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CrashRecord");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CrashRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended so the write-ahead log is copied into
      // the main file. VACUUM runs only outside a transaction because SQLite rejects it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CrashRecordDao crashRecordDao() {
    // The fast path reads the volatile field without locking. The second null check inside the
    // lock stops two threads that both saw null from each building a DAO.
    if (crashRecordDao != null) {
      return crashRecordDao;
    } else {
      synchronized (this) {
        if (crashRecordDao == null) {
          crashRecordDao = new CrashRecordDao_Impl(this);
        }
        return crashRecordDao;
      }
    }
  }
}
