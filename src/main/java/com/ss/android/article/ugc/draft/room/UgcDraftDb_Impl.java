/*
 * Room database for drafts. createOpenHelper wires a version-1 schema delegate into the configured
 * SQLite helper, createInvalidationTracker watches the one ugc_draft table, and getDraftDao hands
 * out a single lazily built UgcDraftDao_Impl. On open, the delegate records the database, starts
 * invalidation tracking and then runs registered callbacks. After a migration, it compares the
 * live table with the expected schema.
 */
package com.ss.android.article.ugc.draft.room;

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

public final class UgcDraftDb_Impl extends UgcDraftDb {
  /**
   * Volatile so the unsynchronized first check in getDraftDao sees a fully published DAO.
   */
  private volatile UgcDraftDao draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version. The first hash passed after the delegate must equal the
    // identity hash written into room_master_table, or opening the database fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `trace_id` TEXT NOT NULL, `insert_time` INTEGER NOT NULL, `post_params_json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 keeps a single identity row, replaced on each create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bba54dd57a64588d20ad8034d8dc658')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only ugc_draft; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `ugc_draft`");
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
        // The database is stored before invalidation tracking starts, and user callbacks run last,
        // so they see a fully initialized database.
        mDatabase = _db;
        UgcDraftDb_Impl.this.internalInitInvalidationTracker(_db);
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
        final HashMap<String, TableInfo.Column> _columnsUgcDraft = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, not-null flag and primary key position; id is at
        // position 1 and the others at 0.
        _columnsUgcDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUgcDraft.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsUgcDraft.put("trace_id", new TableInfo.Column("trace_id", "TEXT", true, 0));
        _columnsUgcDraft.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0));
        _columnsUgcDraft.put("post_params_json", new TableInfo.Column("post_params_json", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUgcDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUgcDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUgcDraft = new TableInfo("ugc_draft", _columnsUgcDraft, _foreignKeysUgcDraft, _indicesUgcDraft);
        final TableInfo _existingUgcDraft = TableInfo.read(_db, "ugc_draft");
        // Any difference in columns, types, nullability, keys or indices after a migration fails
        // fast, with both schemas in the message.
        if (!_infoUgcDraft.equals(_existingUgcDraft)) {
          throw new IllegalStateException("Migration didn't properly handle ugc_draft(com.ss.android.article.ugc.draft.room.UgcDraftEntity).\n"
                  + " Expected:\n" + _infoUgcDraft + "\n"
                  + " Found:\n" + _existingUgcDraft);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2bba54dd57a64588d20ad8034d8dc658", "a05304f788ea1c3431f6df9f5315f456");
    // The configured file name and this callback are passed to whatever helper factory the
    // configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ugc_draft");
  }

  @Override
  public UgcDraftDao getDraftDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // inside the lock stops two threads from building two instances.
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new UgcDraftDao_Impl(this);
        }
        return draftDao;
      }
    }
  }
}
