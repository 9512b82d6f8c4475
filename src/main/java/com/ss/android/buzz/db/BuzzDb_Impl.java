/*
 * Builds and manages the app's Room database of six tables: notifications, search history, feed
 * categories, cached feed cells, matches and profile entrances. createOpenHelper wires a
 * RoomOpenHelper delegate that creates or drops the tables, passes create and open events to
 * registered callbacks, and after a migration checks each table's live schema against the expected
 * one. clearAllTables empties every table in one transaction, then checkpoints and vacuums. The
 * DAO getters build one implementation per DAO on first use and cache it in a volatile field, so
 * callers on any thread share that instance.
 */
package com.ss.android.buzz.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BuzzDb_Impl extends BuzzDb {
  /**
   * Each DAO cache starts null and is filled once by its getter; volatile lets a thread that skips
   * the lock still see a fully built DAO written by another thread.
   */
  private volatile NotificationDao notificationDao;

  private volatile FeedCategoryDao feedCategoryDao;

  private volatile CellDao cellDao;

  private volatile BuzzMatchDao buzzMatchDao;

  private volatile ProfileEntranceDao profileEntranceDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The delegate's 7 is the schema version, and the first hash string passed after the delegate
    // must equal the one createAllTables writes into room_master_table, since the helper compares
    // the stored value with it when the database opens; a schema change needs both kept in step.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // msg_id is the only primary key column here, so an INSERT OR REPLACE of a notification
        // with an existing msg_id overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`content` TEXT, `content_media` TEXT, `create_time` INTEGER, `link` TEXT, `msg_id` INTEGER NOT NULL, `status` INTEGER, `type` INTEGER, `icon_type` INTEGER, `log_pb` TEXT, `user` TEXT, `list_id` INTEGER, `rich_contents` TEXT, PRIMARY KEY(`msg_id`))");
        // The search text itself is the key, so each distinct text can be stored only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`text` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`text`))");
        // The three-column key lets one categoryId appear several times, once per distinct pair of
        // parent category and locale.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedcategory` (`categoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `englishName` TEXT, `parentCategoryId` TEXT NOT NULL, `locale` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `parentCategoryId`, `locale`))");
        // The row key is the auto-increment id, while cell_id gets its own unique index below, so
        // two rows with the same cell_id cannot coexist even though their ids differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_type` INTEGER, `category` TEXT, `language` TEXT, `behot_time` REAL, `json_object` TEXT NOT NULL, `cell_id` INTEGER NOT NULL, `cell_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_cell_table_cell_id` ON `cell_table` (`cell_id`)");
        // These two non-unique indexes only speed lookups by category and by language; they allow
        // repeated values.
        _db.execSQL("CREATE  INDEX `index_cell_table_category` ON `cell_table` (`category`)");
        _db.execSQL("CREATE  INDEX `index_cell_table_language` ON `cell_table` (`language`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buzz_match` (`id` TEXT NOT NULL, `match` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buzz_profile_entrance` (`id` TEXT NOT NULL, `lastShowTime` INTEGER NOT NULL, `showTimes` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table keeps a single row with id 42; INSERT OR REPLACE rewrites that
        // row instead of adding one each time the tables are created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14fe425d45cdf814a41d53fadf9e2a3d')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the six entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `feedcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `cell_table`");
        _db.execSQL("DROP TABLE IF EXISTS `buzz_match`");
        _db.execSQL("DROP TABLE IF EXISTS `buzz_profile_entrance`");
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Callbacks run in list order; a null list simply means none were registered, so nothing
        // is called.
        if (BuzzDb_Impl.this.mCallbacks != null) {
          int _size = BuzzDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BuzzDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The open database is stored and invalidation tracking is set up before any callback
        // hears of the open.
        BuzzDb_Impl.this.mDatabase = _db;
        BuzzDb_Impl.this.internalInitInvalidationTracker(_db);
        if (BuzzDb_Impl.this.mCallbacks != null) {
          int _size = BuzzDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BuzzDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs before migrations and removes the full-text-search sync triggers from the database.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo from columns given as name, type,
        // not-null flag and primary key position (0 means not in the key), reads the live table,
        // and throws with both shapes printed if they differ; for example, msg_id must be a
        // not-null INTEGER at key position 1.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsNotification = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsNotification.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", false, 0));
        _columnsNotification.put("content_media", new androidx.room.util.TableInfo.Column("content_media", "TEXT", false, 0));
        _columnsNotification.put("create_time", new androidx.room.util.TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsNotification.put("link", new androidx.room.util.TableInfo.Column("link", "TEXT", false, 0));
        _columnsNotification.put("msg_id", new androidx.room.util.TableInfo.Column("msg_id", "INTEGER", true, 1));
        _columnsNotification.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", false, 0));
        _columnsNotification.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", false, 0));
        _columnsNotification.put("icon_type", new androidx.room.util.TableInfo.Column("icon_type", "INTEGER", false, 0));
        _columnsNotification.put("log_pb", new androidx.room.util.TableInfo.Column("log_pb", "TEXT", false, 0));
        _columnsNotification.put("user", new androidx.room.util.TableInfo.Column("user", "TEXT", false, 0));
        _columnsNotification.put("list_id", new androidx.room.util.TableInfo.Column("list_id", "INTEGER", false, 0));
        _columnsNotification.put("rich_contents", new androidx.room.util.TableInfo.Column("rich_contents", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesNotification = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoNotification = new androidx.room.util.TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // TableInfo.read takes the table's actual columns, foreign keys and indexes from the open
        // database, so any column, type or key difference left by a migration fails the equals
        // check above.
        final androidx.room.util.TableInfo _existingNotification = androidx.room.util.TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(com.ss.android.notification.entity.NotificationBean).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchHistory = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsSearchHistory.put("text", new androidx.room.util.TableInfo.Column("text", "TEXT", true, 1));
        _columnsSearchHistory.put("create_time", new androidx.room.util.TableInfo.Column("create_time", "INTEGER", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSearchHistory = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSearchHistory = new androidx.room.util.TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final androidx.room.util.TableInfo _existingSearchHistory = androidx.room.util.TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.ss.android.buzz.search.entity.BuzzSearchHistoryBean).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFeedcategory = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        // Key positions 1, 2 and 3 follow the order of PRIMARY KEY(categoryId, parentCategoryId,
        // locale) in createAllTables; swapping them would make validation fail even with the same
        // columns.
        _columnsFeedcategory.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "TEXT", true, 1));
        _columnsFeedcategory.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
        _columnsFeedcategory.put("englishName", new androidx.room.util.TableInfo.Column("englishName", "TEXT", false, 0));
        _columnsFeedcategory.put("parentCategoryId", new androidx.room.util.TableInfo.Column("parentCategoryId", "TEXT", true, 2));
        _columnsFeedcategory.put("locale", new androidx.room.util.TableInfo.Column("locale", "TEXT", true, 3));
        _columnsFeedcategory.put("position", new androidx.room.util.TableInfo.Column("position", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFeedcategory = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFeedcategory = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFeedcategory = new androidx.room.util.TableInfo("feedcategory", _columnsFeedcategory, _foreignKeysFeedcategory, _indicesFeedcategory);
        final androidx.room.util.TableInfo _existingFeedcategory = androidx.room.util.TableInfo.read(_db, "feedcategory");
        if (! _infoFeedcategory.equals(_existingFeedcategory)) {
          throw new IllegalStateException("Migration didn't properly handle feedcategory(com.ss.android.buzz.home.second.BuzzSecondCategoryModel).\n"
                  + " Expected:\n" + _infoFeedcategory + "\n"
                  + " Found:\n" + _existingFeedcategory);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCellTable = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsCellTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCellTable.put("list_type", new androidx.room.util.TableInfo.Column("list_type", "INTEGER", false, 0));
        _columnsCellTable.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", false, 0));
        _columnsCellTable.put("language", new androidx.room.util.TableInfo.Column("language", "TEXT", false, 0));
        _columnsCellTable.put("behot_time", new androidx.room.util.TableInfo.Column("behot_time", "REAL", false, 0));
        _columnsCellTable.put("json_object", new androidx.room.util.TableInfo.Column("json_object", "TEXT", true, 0));
        _columnsCellTable.put("cell_id", new androidx.room.util.TableInfo.Column("cell_id", "INTEGER", true, 0));
        _columnsCellTable.put("cell_type", new androidx.room.util.TableInfo.Column("cell_type", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCellTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        // cell_table is the only table with indexes to check; their names, uniqueness flags and
        // columns must match the CREATE INDEX statements exactly, with only
        // index_cell_table_cell_id unique.
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCellTable = new HashSet<androidx.room.util.TableInfo.Index>(3);
        _indicesCellTable.add(new androidx.room.util.TableInfo.Index("index_cell_table_cell_id", true, Arrays.asList("cell_id")));
        _indicesCellTable.add(new androidx.room.util.TableInfo.Index("index_cell_table_category", false, Arrays.asList("category")));
        _indicesCellTable.add(new androidx.room.util.TableInfo.Index("index_cell_table_language", false, Arrays.asList("language")));
        final androidx.room.util.TableInfo _infoCellTable = new androidx.room.util.TableInfo("cell_table", _columnsCellTable, _foreignKeysCellTable, _indicesCellTable);
        final androidx.room.util.TableInfo _existingCellTable = androidx.room.util.TableInfo.read(_db, "cell_table");
        if (! _infoCellTable.equals(_existingCellTable)) {
          throw new IllegalStateException("Migration didn't properly handle cell_table(com.ss.android.buzz.feed.streamprovider.database.CellEntity).\n"
                  + " Expected:\n" + _infoCellTable + "\n"
                  + " Found:\n" + _existingCellTable);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBuzzMatch = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsBuzzMatch.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1));
        _columnsBuzzMatch.put("match", new androidx.room.util.TableInfo.Column("match", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBuzzMatch = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBuzzMatch = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBuzzMatch = new androidx.room.util.TableInfo("buzz_match", _columnsBuzzMatch, _foreignKeysBuzzMatch, _indicesBuzzMatch);
        final androidx.room.util.TableInfo _existingBuzzMatch = androidx.room.util.TableInfo.read(_db, "buzz_match");
        if (! _infoBuzzMatch.equals(_existingBuzzMatch)) {
          throw new IllegalStateException("Migration didn't properly handle buzz_match(com.ss.android.buzz.feed.cricketmatch.cricketmatchcard.model.MatchBean).\n"
                  + " Expected:\n" + _infoBuzzMatch + "\n"
                  + " Found:\n" + _existingBuzzMatch);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBuzzProfileEntrance = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsBuzzProfileEntrance.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1));
        // lastShowTime, showTimes and isConsumed are all not-null INTEGER columns; isConsumed
        // holds the 1 or 0 that ProfileEntranceDao_Impl binds for the boolean.
        _columnsBuzzProfileEntrance.put("lastShowTime", new androidx.room.util.TableInfo.Column("lastShowTime", "INTEGER", true, 0));
        _columnsBuzzProfileEntrance.put("showTimes", new androidx.room.util.TableInfo.Column("showTimes", "INTEGER", true, 0));
        _columnsBuzzProfileEntrance.put("isConsumed", new androidx.room.util.TableInfo.Column("isConsumed", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBuzzProfileEntrance = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBuzzProfileEntrance = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBuzzProfileEntrance = new androidx.room.util.TableInfo("buzz_profile_entrance", _columnsBuzzProfileEntrance, _foreignKeysBuzzProfileEntrance, _indicesBuzzProfileEntrance);
        final androidx.room.util.TableInfo _existingBuzzProfileEntrance = androidx.room.util.TableInfo.read(_db, "buzz_profile_entrance");
        if (! _infoBuzzProfileEntrance.equals(_existingBuzzProfileEntrance)) {
          throw new IllegalStateException("Migration didn't properly handle buzz_profile_entrance(com.ss.android.buzz.profile.BuzzProfileEntranceBean).\n"
                  + " Expected:\n" + _infoBuzzProfileEntrance + "\n"
                  + " Found:\n" + _existingBuzzProfileEntrance);
        }
      }

      // No work is needed after a migration, so this step is empty.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "14fe425d45cdf814a41d53fadf9e2a3d", "34e2f7305a2d9e4cb590cdc20e5d1eac");
    // The platform helper is built from the configured database name and the callback above, so
    // opening, creating and migrating the named file all go through that callback.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread; the six DELETEs share one transaction, so either every
    // table is emptied or, on failure, none is.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `feedcategory`");
      _db.execSQL("DELETE FROM `cell_table`");
      _db.execSQL("DELETE FROM `buzz_match`");
      _db.execSQL("DELETE FROM `buzz_profile_entrance`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes back to the main file; the cursor is
      // closed at once because only that side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Observers are told of changes to the six entity tables; there are no shadow tables and no
    // views to map, and room_master_table is not watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","search_history","feedcategory","cell_table","buzz_match","buzz_profile_entrance");
  }

  @Override
  public CategoryDao getCategoryDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second null check inside the lock stops two racing threads from each building a DAO.
    if (feedCategoryDao != null) {
      return feedCategoryDao;
    } else {
      synchronized(this) {
        if(feedCategoryDao == null) {
          feedCategoryDao = new FeedCategoryDao_Impl(this);
        }
        return feedCategoryDao;
      }
    }
  }

  @Override
  public MatchDao getMatchDao() {
    // Same lazy, lock-guarded creation as getCategoryDao, giving one BuzzMatchDao_Impl per
    // database object.
    if (buzzMatchDao != null) {
      return buzzMatchDao;
    } else {
      synchronized(this) {
        if(buzzMatchDao == null) {
          buzzMatchDao = new BuzzMatchDao_Impl(this);
        }
        return buzzMatchDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    // Same locking as getCategoryDao. This fills and returns notificationDao.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDao_Impl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public CellDao getFeedDao() {
    // This cache also backs getCellDao, so both getters hand out the same CellDao_Impl instance.
    if (cellDao != null) {
      return cellDao;
    } else {
      synchronized(this) {
        if(cellDao == null) {
          cellDao = new CellDao_Impl(this);
        }
        return cellDao;
      }
    }
  }

  @Override
  public CellDao getCellDao() {
    // The cell DAO is the feed DAO: both work on cell_table.
    return getFeedDao();
  }

  @Override
  public ProfileEntranceDao getProfileEntranceDao() {
    // Built on first call under the lock and reused afterwards, like the other DAO getters.
    if (profileEntranceDao != null) {
      return profileEntranceDao;
    } else {
      synchronized(this) {
        if(profileEntranceDao == null) {
          profileEntranceDao = new ProfileEntranceDao_Impl(this);
        }
        return profileEntranceDao;
      }
    }
  }
}
