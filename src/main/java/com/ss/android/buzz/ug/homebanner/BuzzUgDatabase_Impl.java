/*
 * Opens the database through a RoomOpenHelper whose delegate, at schema version 2, creates
 * share_url_info and the room_master_table row with the identity hash, and checks the table's
 * shape after a migration. onOpen keeps the open database and starts the invalidation tracker,
 * which watches share_url_info alone. clearAllTables empties that table, getShareUrlDao hands out
 * one lazily built ShareUrlDaoImpl, and getHomeBannerDao a fixed instance.
 */
package com.ss.android.buzz.ug.homebanner;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlDao;
import com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of {@link BuzzUgDatabase} (what its annotation processor makes), schema
 * version 2: the share_url_info table of {@link ShareUrlDaoImpl}; the home banner DAO declares no
 * queries.
 */
public final class BuzzUgDatabase_Impl extends BuzzUgDatabase {
  /**
   * Written into room_master_table when the tables are created; RoomOpenHelper compares the stored
   * hash with this one on open.
   */
  private static final String IDENTITY_HASH = "3f6c2a9e8b1d4c7f0a5e2b8d6c1f9a34";

  /**
   * volatile so that a thread reading it outside the lock in getShareUrlDao sees a fully built
   * DAO.
   */
  private volatile ShareUrlDao shareUrlDao;

  private final UrlInfoDao homeBannerDao = new UrlInfoDao() {
  };

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // short_url is the primary key, so there is one row per short link; both columns reject
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `share_url_info` (`short_url` TEXT NOT NULL, `long_url` TEXT NOT NULL, PRIMARY KEY(`short_url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `share_url_info`");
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
        // mDatabase is set before the tracker starts and the callbacks run, so both already see
        // the open database.
        mDatabase = _db;
        BuzzUgDatabase_Impl.this.internalInitInvalidationTracker(_db);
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
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
        // short_url is column 1 of the primary key, long_url is not in it (0); both must be TEXT
        // NOT NULL.
        _columns.put("short_url", new TableInfo.Column("short_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("long_url", new TableInfo.Column("long_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("share_url_info", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "share_url_info");
        // Any difference in columns, foreign keys or indices from the live table stops the open
        // with an exception that prints both shapes.
        if (!_info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle share_url_info(com.ss.android.application.article.share.refactor.strategy.ack.ShareUrlInfo).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, "9a2e7c4b1f8d3a6e5c0b2d7f4e1a8c63");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "share_url_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `share_url_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed: a full WAL checkpoint moves the change into the main file,
      // and VACUUM runs only outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UrlInfoDao getHomeBannerDao() {
    return homeBannerDao;
  }

  @Override
  public ShareUrlDao getShareUrlDao() {
    // Double-checked: the fast path skips the lock once the field is set, and the check inside the
    // lock keeps two threads from each building a DAO.
    if (shareUrlDao != null) {
      return shareUrlDao;
    } else {
      synchronized (this) {
        if (shareUrlDao == null) {
          shareUrlDao = new ShareUrlDaoImpl(this);
        }
        return shareUrlDao;
      }
    }
  }
}
