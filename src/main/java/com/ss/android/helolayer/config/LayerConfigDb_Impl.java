/*
 * Opens, creates and checks the SQLite file behind the layer config database, and hands out its
 * two DAOs. createOpenHelper builds a Room open helper whose delegate creates the show_count table
 * and Room's master table, checks the table's shape after migrations, and on open sets up the
 * invalidation tracker and runs the registered callbacks. Each DAO getter makes its store on first
 * use and then returns that same object, and both stores run their transactions on this database.
 */
package com.ss.android.helolayer.config;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ss.android.helolayer.config.a.ConfigStore;
import com.ss.android.helolayer.config.a.ConfigStore_Impl;
import com.ss.android.helolayer.config.a.ShowCountStore;
import com.ss.android.helolayer.config.a.ShowCountStore_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of {@link LayerConfigDb} (what its annotation processor makes), schema
 * version 2: the show_count table, one row per layer type.
 */
public final class LayerConfigDb_Impl extends LayerConfigDb {
  /**
   * Written into room_master_table when the tables are created; on later opens Room compares the
   * stored value with this one, so a changed entity schema needs a changed hash as well as a
   * migration.
   */
  private static final String IDENTITY_HASH = "3c9e1a7b5d2f4e8a6b0c1d3e5f7a9b21";

  /**
   * Stays null until getConfigStore first runs. It is volatile so that the unlocked first check
   * sees a store another thread has fully published.
   */
  private volatile ConfigStore configStore;

  private volatile ShowCountStore showCountStore;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version Room compares with the file's own version to decide whether
    // migrations run before the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The layerType column has no NOT NULL even though it is the primary key.
        // validateMigration expects exactly this shape: nullable, and first in the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`layerType` INTEGER, `showCount` INTEGER NOT NULL, PRIMARY KEY(`layerType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single row Room reads back when it compares the stored identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `show_count`");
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
        // mDatabase is set before the tracker starts and before the callbacks run, so both see the
        // open database.
        mDatabase = _db;
        LayerConfigDb_Impl.this.internalInitInvalidationTracker(_db);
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
        _columns.put("layerType", new TableInfo.Column("layerType", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showCount", new TableInfo.Column("showCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("show_count", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "show_count");
        // After a migration, the live table's columns, keys and indices must equal the entity's.
        // Any difference, for example showCount becoming nullable, throws at open rather than
        // letting the app run on a table of another shape.
        if (!_info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle show_count(com.ss.android.helolayer.config.b.ViewShowCountBean).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, "7d4b2e9f1a6c3e8b5d0f2a4c6e8b1d39");
    // The factory from the configuration opens the named file with the callback above, so
    // creation, migration and validation all run the first time the database is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only show_count is tracked, so observers hear only of writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "show_count");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `show_count`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint runs after the transaction ends, so the deletes are moved out of the
      // write-ahead log. VACUUM runs only when no outer transaction is still open, because SQLite
      // refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConfigStore getConfigStore() {
    if (configStore != null) {
      return configStore;
    } else {
      // The lock on the database object is taken only while the store is still null. The second
      // check stops two racing threads from each making a store.
      synchronized (this) {
        if (configStore == null) {
          configStore = new ConfigStore_Impl(this);
        }
        return configStore;
      }
    }
  }

  @Override
  public ShowCountStore getShowCountStore() {
    if (showCountStore != null) {
      return showCountStore;
    } else {
      synchronized (this) {
        if (showCountStore == null) {
          showCountStore = new ShowCountStore_Impl(this);
        }
        return showCountStore;
      }
    }
  }
}
