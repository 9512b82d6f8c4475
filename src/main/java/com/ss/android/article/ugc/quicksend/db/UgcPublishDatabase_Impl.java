/*
 * Room database holding publish entities in one publish_entity table at schema version 5.
 * createOpenHelper builds the delegate that creates, drops and validates that table and hands it
 * to the configured SQLite helper. The invalidation tracker watches publish_entity, and
 * getPublishDao lazily builds one shared PublishDao_Impl.
 */
package com.ss.android.article.ugc.quicksend.db;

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

public final class UgcPublishDatabase_Impl extends UgcPublishDatabase {
  /**
   * Volatile for the double-checked lazy init in getPublishDao.
   */
  private volatile PublishDao publishDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5: a database file at a lower version is upgraded through the configuration's
    // migrations before validateMigration runs. The first hash after the delegate must match the
    // identity hash stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL except state_id, which may hold NULL; publish_info is stored as
        // raw BLOB bytes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `publish_entity` (`entity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `procedure_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `ugc_type` TEXT NOT NULL, `publish_info` BLOB NOT NULL, `upload_items` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `meta_json_string` TEXT NOT NULL, `publish_extra_json_string` TEXT NOT NULL, `state_id` INTEGER, `event_extra` TEXT NOT NULL, `status_code` INTEGER NOT NULL, `status_extra` TEXT NOT NULL, `int_extra` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Overwrites the single identity row at fixed id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a9ad0e7658ed58c3f9174ceb35d3ada')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping publish_entity discards every stored entity; room_master_table survives.
        _db.execSQL("DROP TABLE IF EXISTS `publish_entity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run after the tables exist.
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first and invalidation tracking starts before the callbacks, so
        // callback code can already query and observe changes.
        mDatabase = _db;
        UgcPublishDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS content sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema, sized for the 14 columns. Each entry gives name, type, not-null flag
        // and primary key position, with only entity_id at position 1.
        final HashMap<String, TableInfo.Column> _columnsPublishEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsPublishEntity.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1));
        _columnsPublishEntity.put("procedure_id", new TableInfo.Column("procedure_id", "TEXT", true, 0));
        _columnsPublishEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsPublishEntity.put("ugc_type", new TableInfo.Column("ugc_type", "TEXT", true, 0));
        _columnsPublishEntity.put("publish_info", new TableInfo.Column("publish_info", "BLOB", true, 0));
        _columnsPublishEntity.put("upload_items", new TableInfo.Column("upload_items", "TEXT", true, 0));
        _columnsPublishEntity.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0));
        _columnsPublishEntity.put("meta_json_string", new TableInfo.Column("meta_json_string", "TEXT", true, 0));
        _columnsPublishEntity.put("publish_extra_json_string", new TableInfo.Column("publish_extra_json_string", "TEXT", true, 0));
        // state_id is the one nullable column, matching the plain INTEGER in the create statement.
        _columnsPublishEntity.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0));
        _columnsPublishEntity.put("event_extra", new TableInfo.Column("event_extra", "TEXT", true, 0));
        _columnsPublishEntity.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0));
        _columnsPublishEntity.put("status_extra", new TableInfo.Column("status_extra", "TEXT", true, 0));
        _columnsPublishEntity.put("int_extra", new TableInfo.Column("int_extra", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublishEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublishEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublishEntity = new TableInfo("publish_entity", _columnsPublishEntity, _foreignKeysPublishEntity, _indicesPublishEntity);
        final TableInfo _existingPublishEntity = TableInfo.read(_db, "publish_entity");
        // A migration that leaves any column, type, nullability, key or index different throws,
        // printing the expected and found schemas.
        if (!_infoPublishEntity.equals(_existingPublishEntity)) {
          throw new IllegalStateException("Migration didn't properly handle publish_entity(com.ss.android.article.ugc.quicksend.bean.PublishEntity).\n"
                  + " Expected:\n" + _infoPublishEntity + "\n"
                  + " Found:\n" + _existingPublishEntity);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7a9ad0e7658ed58c3f9174ceb35d3ada", "b65f854d3a4f7a1082c0343588ac2b43");
    // Names the file from the configuration and installs the open callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only publish_entity is observed; no shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "publish_entity");
  }

  @Override
  public PublishDao getPublishDao() {
    // Fast path without locking once built; the synchronized recheck keeps concurrent first calls
    // from creating two DAOs.
    if (publishDao != null) {
      return publishDao;
    } else {
      synchronized(this) {
        if(publishDao == null) {
          publishDao = new PublishDao_Impl(this);
        }
        return publishDao;
      }
    }
  }
}
