/*
 * Room database implementation for the upload tables. createOpenHelper gives Room a delegate for
 * schema version 4: on a new database it creates two tables, an index, a view and Room's master
 * table. It also drops the schema, forwards create and open events to registered callbacks, and
 * checks after migrations that the real schema matches the expected one. createInvalidationTracker
 * tells Room that the upload_item view depends on both tables. getUploadDao lazily builds a single
 * DAO shared by all callers.
 */
package com.bd.i18n.lib.slowboat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadDatabase_Impl extends UploadDatabase {
  // volatile so a thread that sees a non-null value also sees a fully built DAO, which the
  // unlocked check in getUploadDao relies on.
  private volatile UploadDao uploadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // An existing file with a lower version is migrated up to 4, and validateMigration then checks
    // the result.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_entity` (`media_id` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, `status_code` INTEGER NOT NULL, `status_extra` TEXT NOT NULL, `int_extra` INTEGER NOT NULL, PRIMARY KEY(`media_id`))");
        _db.execSQL("CREATE  INDEX `index_file_entity_media_id` ON `file_entity` (`media_id`)");
        // task_id is AUTOINCREMENT, which is what gives new tasks an id when they are inserted
        // with id 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_entity` (`channel` TEXT NOT NULL, `task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `task_media_id` TEXT NOT NULL, `ve_state_id` INTEGER, `quick_pass_json` TEXT, `upload_extra_json_string` TEXT NOT NULL)");
        // Inner join on the media id, so a task with no matching file row, or a file with no task,
        // is left out of the view.
        _db.execSQL("CREATE VIEW `upload_item` AS SELECT * FROM file_entity INNER JOIN task_entity ON file_entity.media_id = task_entity.task_media_id");
        // Room stores the identity hash here and compares it on open, so a changed schema with the
        // same version number is detected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34531bfcfd23f1d936546c6a1d2b249b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `file_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `task_entity`");
        _db.execSQL("DROP VIEW IF EXISTS `upload_item`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is skipped.
        if (UploadDatabase_Impl.this.mCallbacks != null) {
          int _size = UploadDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UploadDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run, so they see a ready tracker.
        UploadDatabase_Impl.this.mDatabase = _db;
        UploadDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UploadDatabase_Impl.this.mCallbacks != null) {
          int _size = UploadDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UploadDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column records its name, type, whether it is NOT NULL and its primary key position,
        // where 0 means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFileEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsFileEntity.put("media_id", new TableInfo.Column("media_id", "TEXT", true, 1));
        _columnsFileEntity.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0));
        _columnsFileEntity.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0));
        _columnsFileEntity.put("status_extra", new TableInfo.Column("status_extra", "TEXT", true, 0));
        _columnsFileEntity.put("int_extra", new TableInfo.Column("int_extra", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileEntity = new HashSet<TableInfo.Index>(1);
        // The index name, uniqueness and columns must equal the CREATE INDEX statement, or
        // validation fails.
        _indicesFileEntity.add(new TableInfo.Index("index_file_entity_media_id", false, Arrays.asList("media_id")));
        final TableInfo _infoFileEntity = new TableInfo("file_entity", _columnsFileEntity, _foreignKeysFileEntity, _indicesFileEntity);
        final TableInfo _existingFileEntity = TableInfo.read(_db, "file_entity");
        // Any difference in columns, foreign keys or indices aborts opening, and the message shows
        // the expected and found schemas.
        if (! _infoFileEntity.equals(_existingFileEntity)) {
          throw new IllegalStateException("Migration didn't properly handle file_entity(com.bd.i18n.lib.slowboat.db.entity.FileEntity).\n"
                  + " Expected:\n" + _infoFileEntity + "\n"
                  + " Found:\n" + _existingFileEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsTaskEntity.put("channel", new TableInfo.Column("channel", "TEXT", true, 0));
        _columnsTaskEntity.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1));
        _columnsTaskEntity.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsTaskEntity.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0));
        _columnsTaskEntity.put("task_media_id", new TableInfo.Column("task_media_id", "TEXT", true, 0));
        // ve_state_id and quick_pass_json are the only task columns allowed to be null, matching
        // the CREATE TABLE statement.
        _columnsTaskEntity.put("ve_state_id", new TableInfo.Column("ve_state_id", "INTEGER", false, 0));
        _columnsTaskEntity.put("quick_pass_json", new TableInfo.Column("quick_pass_json", "TEXT", false, 0));
        _columnsTaskEntity.put("upload_extra_json_string", new TableInfo.Column("upload_extra_json_string", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskEntity = new TableInfo("task_entity", _columnsTaskEntity, _foreignKeysTaskEntity, _indicesTaskEntity);
        final TableInfo _existingTaskEntity = TableInfo.read(_db, "task_entity");
        if (! _infoTaskEntity.equals(_existingTaskEntity)) {
          throw new IllegalStateException("Migration didn't properly handle task_entity(com.bd.i18n.lib.slowboat.db.entity.TaskEntity).\n"
                  + " Expected:\n" + _infoTaskEntity + "\n"
                  + " Found:\n" + _existingTaskEntity);
        }
        // The view is compared by its SQL text, so this string must stay identical to the CREATE
        // VIEW statement.
        final ViewInfo _infoUploadItem = new ViewInfo("upload_item", "CREATE VIEW `upload_item` AS SELECT * FROM file_entity INNER JOIN task_entity ON file_entity.media_id = task_entity.task_media_id");
        final ViewInfo _existingUploadItem = ViewInfo.read(_db, "upload_item");
        if (! _infoUploadItem.equals(_existingUploadItem)) {
          throw new IllegalStateException("Migration didn't properly handle upload_item(com.bd.i18n.lib.slowboat.db.entity.UploadItem).\n"
                  + " Expected:\n" + _infoUploadItem + "\n"
                  + " Found:\n" + _existingUploadItem);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "34531bfcfd23f1d936546c6a1d2b249b", "887b5343eaf8bc09877770f1ef12c3d1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables are present, so the map is empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("file_entity");
    _tables.add("task_entity");
    // Because the view depends on both tables, writing to either table notifies observers of
    // upload_item.
    _viewTables.put("upload_item", _tables);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_entity","task_entity");
  }

  @Override
  public UploadDao getUploadDao() {
    // Fast path with no lock once the DAO exists.
    if (uploadDao != null) {
      return uploadDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads from each creating a DAO.
        if(uploadDao == null) {
          uploadDao = new UploadDaoImpl(this);
        }
        return uploadDao;
      }
    }
  }
}
