/*
 * Stores PublishTask records in the publish_entity table through Room and reads them back. Each
 * write runs in its own transaction through a prepared statement built in the constructor: insert,
 * delete by id, full-row update, and a bulk delete by status code. Each read queries the table,
 * finds the 14 column indexes by name, and rebuilds each row as a PublishTask made of an optional
 * PublishDetail, the row id and an optional PublishStatus. The three list-valued detail fields
 * pass through one PublishConverter, in both directions. Two reads return LiveData that runs its
 * query again whenever publish_entity changes.
 */
package com.ss.android.article.ugc.quicksend.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.article.ugc.quicksend.model.PublishConverter;
import com.ss.android.article.ugc.quicksend.model.PublishDetail;
import com.ss.android.article.ugc.quicksend.model.PublishStatus;
import com.ss.android.article.ugc.quicksend.model.PublishTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements every PublishDao operation against one RoomDatabase. The bind indexes in the write
 * adapters must follow the column order in their SQL, and the read paths must use the same
 * column-to-field mapping, or values will land in the wrong fields.
 */
public final class PublishDao_Impl extends PublishDao {
  /**
   * The one database that every adapter, shared statement and query in this class runs on. It is
   * also passed to each adapter when the adapter is built.
   */
  final RoomDatabase __db;

  /**
   * Binds a PublishTask into the INSERT statement; insert() uses it to get the new row id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPublishTask_0;

  /**
   * Deletes a row by its entity_id only; the other fields of the task passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPublishTask_0;

  /**
   * Rewrites all 14 columns of the row with a matching entity_id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPublishTask_0;

  /**
   * A reusable statement with no arguments, used by deleteAll().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStatus;

  /**
   * One converter, shared by every write and read, that turns the three List<String> detail fields
   * into single column strings and back.
   */
  final PublishConverter __converter = new PublishConverter();

  /**
   * Builds the four write statements once. Each anonymous adapter reads __converter and the task
   * passed in, so no other state is held per call.
   */
  public PublishDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublishTask_0 = new EntityInsertionAdapter<PublishTask>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in entity_id when the task's id is 0; any other id is stored as
        // given. OR ABORT makes a constraint conflict, such as an id that is already present, fail
        // with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `publish_entity`(`entity_id`,`procedure_id`,`create_time`,`ugc_type`,`publish_info`,`upload_items`,`mime_type`,`meta_json_string`,`publish_extra_json_string`,`state_id`,`event_extra`,`status_code`,`status_extra`,`int_extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublishTask value) {
        // Index 1 is entity_id. Indexes 2 to 14 follow the column list above in order.
        stmt.bindLong(1, value.getEntityId());
        // The detail is flattened into columns 2 to 11. A null detail writes NULL into all ten
        // columns.
        final PublishDetail p = value.getDetail();
        if (p != null) {
          if (p.getProcedureId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, p.getProcedureId());
          }
          // createTime is a primitive long, so a present detail always writes a non-null
          // create_time. On the read path the all-null check therefore never fails for a stored
          // detail, and a detail that was written always reads back as non-null.
          stmt.bindLong(3, p.getCreateTime());
          if (p.getUgcType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, p.getUgcType());
          }
          if (p.getPublishInfo() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindBlob(5, p.getPublishInfo());
          }
          // A null result from the converter is stored as SQL NULL rather than as a string.
          final String _tmp = __converter.listToString(p.getUploadItems());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          final String _tmp_1 = __converter.listToString(p.getMimeType());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_1);
          }
          final String _tmp_2 = __converter.listToString(p.getMetaJsonString());
          if (_tmp_2 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_2);
          }
          if (p.getPublishExtraJsonString() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, p.getPublishExtraJsonString());
          }
          // stateId is a boxed Long, so it is checked for null before being unboxed into bindLong.
          if (p.getStateId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, p.getStateId());
          }
          if (p.getEventExtra() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, p.getEventExtra());
          }
        } else {
          // Writing NULL into all ten detail columns is the only way a row reads back with a null
          // detail.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Status fields map as follows: code to status_code, reason to status_extra, and state to
        // int_extra.
        final PublishStatus p_1 = value.getStatus();
        if (p_1 != null) {
          // Code and state are primitive ints, so a present status always writes non-null
          // status_code and int_extra. For example, code 3 with a null reason reads back as a
          // status with code 3 and a null reason, not as a null status.
          stmt.bindLong(12, p_1.getCode());
          if (p_1.getReason() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, p_1.getReason());
          }
          stmt.bindLong(14, p_1.getState());
        } else {
          // A null status leaves all three status columns NULL, which the readers turn back into a
          // null status.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.__deletionAdapterOfPublishTask_0 = new EntityDeletionOrUpdateAdapter<PublishTask>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row with this id. If no row matches, nothing changes and no error is
        // raised.
        return "DELETE FROM `publish_entity` WHERE `entity_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublishTask value) {
        stmt.bindLong(1, value.getEntityId());
      }
    };
    this.__updateAdapterOfPublishTask_0 = new EntityDeletionOrUpdateAdapter<PublishTask>(__db) {
      @Override
      public String createQuery() {
        // Fifteen parameters: the 14 new column values, then the entity_id for the WHERE clause.
        return "UPDATE OR ABORT `publish_entity` SET `entity_id` = ?,`procedure_id` = ?,`create_time` = ?,`ugc_type` = ?,`publish_info` = ?,`upload_items` = ?,`mime_type` = ?,`meta_json_string` = ?,`publish_extra_json_string` = ?,`state_id` = ?,`event_extra` = ?,`status_code` = ?,`status_extra` = ?,`int_extra` = ? WHERE `entity_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublishTask value) {
        // The id at index 1 is the same value as the WHERE id at index 15, so the row keeps its
        // own entity_id.
        stmt.bindLong(1, value.getEntityId());
        final PublishDetail p = value.getDetail();
        if (p != null) {
          if (p.getProcedureId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, p.getProcedureId());
          }
          stmt.bindLong(3, p.getCreateTime());
          if (p.getUgcType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, p.getUgcType());
          }
          if (p.getPublishInfo() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindBlob(5, p.getPublishInfo());
          }
          final String _tmp = __converter.listToString(p.getUploadItems());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          final String _tmp_1 = __converter.listToString(p.getMimeType());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_1);
          }
          final String _tmp_2 = __converter.listToString(p.getMetaJsonString());
          if (_tmp_2 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_2);
          }
          if (p.getPublishExtraJsonString() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, p.getPublishExtraJsonString());
          }
          if (p.getStateId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, p.getStateId());
          }
          if (p.getEventExtra() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, p.getEventExtra());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final PublishStatus p_1 = value.getStatus();
        if (p_1 != null) {
          stmt.bindLong(12, p_1.getCode());
          if (p_1.getReason() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, p_1.getReason());
          }
          stmt.bindLong(14, p_1.getState());
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Selects the row to update. A task whose id matches no row updates nothing.
        stmt.bindLong(15, value.getEntityId());
      }
    };
    this.__preparedStmtOfDeleteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `is 7` matches rows whose status_code equals 7. It takes no bound arguments, so the
        // statement can be reused without binding.
        final String _query = "DELETE FROM publish_entity WHERE status_code is 7";
        return _query;
      }
    };
  }

  @Override
  public long insert(PublishTask task) {
    // Fails fast when called inside a suspending (coroutine) transaction, which these blocking
    // calls must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row. The OR ABORT insert throws on a conflict, and
      // endTransaction then rolls back without ever reaching setTransactionSuccessful.
      long _result = __insertionAdapterOfPublishTask_0.insertAndReturnId(task);
      // The mark must come before endTransaction in the finally block. Without it, the insert
      // would be rolled back even when it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PublishTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected; this method discards it. A task whose id is
      // absent is silently skipped.
      __deletionAdapterOfPublishTask_0.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PublishTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE bound from the whole task. Every column is overwritten, including the ones
      // whose fields are null.
      __updateAdapterOfPublishTask_0.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes only the rows whose status code is 7.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStatus.release(_stmt);
    }
  }

  @Override
  public PublishTask getById(long id) {
    // `is ?` compares entity_id to the bound id. The id is a primitive long, so a NULL id can
    // never be asked for.
    final String _sql = "SELECT * FROM publish_entity WHERE entity_id is ?";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each lookup throws if the cursor lacks that column, so a table missing any of the 14
      // columns fails before any row is read.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
      final int _cursorIndexOfPublishInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info");
      final int _cursorIndexOfUploadItems = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfMetaJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
      final int _cursorIndexOfPublishExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfEventExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final PublishTask _result;
      // An empty result gives null. Only the first matching row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final PublishDetail _tmpDetail;
        // The embedded detail is null only when all of its columns are null.
        if (!(_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfo) && _cursor.isNull(_cursorIndexOfUploadItems) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfMetaJsonString) && _cursor.isNull(_cursorIndexOfPublishExtraJsonString) && _cursor.isNull(_cursorIndexOfStateId) && _cursor.isNull(_cursorIndexOfEventExtra))) {
          final String _tmpProcedureId;
          _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
          final long _tmpCreateTime;
          // If create_time is NULL but another detail column is not, getLong gives 0 for the time.
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          final String _tmpUgcType;
          _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
          final byte[] _tmpPublishInfo;
          _tmpPublishInfo = _cursor.getBlob(_cursorIndexOfPublishInfo);
          final List<String> _tmpUploadItems;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfUploadItems);
          // The raw column string, which may be null, goes to the converter. Its result becomes
          // the upload-items list.
          _tmpUploadItems = __converter.stringToList(_tmp);
          final List<String> _tmpMimeType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfMimeType);
          _tmpMimeType = __converter.stringToList(_tmp_1);
          final List<String> _tmpMetaJsonString;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonString);
          _tmpMetaJsonString = __converter.stringToList(_tmp_2);
          final String _tmpPublishExtraJsonString;
          _tmpPublishExtraJsonString = _cursor.getString(_cursorIndexOfPublishExtraJsonString);
          final Long _tmpStateId;
          // state_id is tested separately so that a NULL column stays a null Long instead of
          // becoming 0.
          if (_cursor.isNull(_cursorIndexOfStateId)) {
            _tmpStateId = null;
          } else {
            _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
          }
          final String _tmpEventExtra;
          _tmpEventExtra = _cursor.getString(_cursorIndexOfEventExtra);
          _tmpDetail = new PublishDetail(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfo,_tmpUploadItems,_tmpMimeType,_tmpMetaJsonString,_tmpPublishExtraJsonString,_tmpStateId,_tmpEventExtra);
        }  else  {
          _tmpDetail = null;
        }
        final PublishStatus _tmpStatus;
        // The status is null only when status_code, status_extra and int_extra are all NULL.
        // Otherwise each NULL int column reads as 0.
        if (!(_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra))) {
          final int _tmpCode;
          _tmpCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpReason;
          _tmpReason = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfIntExtra);
          _tmpStatus = new PublishStatus(_tmpCode,_tmpReason,_tmpState);
        }  else  {
          _tmpStatus = null;
        }
        // The constructor takes the detail first, then the row id, then the status.
        _result = new PublishTask(_tmpDetail,_tmpEntityId,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on both the success and the
      // exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PublishTask>> getAllLive() {
    // No arguments. Every row of the table is returned on each run.
    final String _sql = "SELECT * FROM publish_entity";
    // Acquired and bound once, then reused by every run of the callable below. It is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only publish_entity: a write to that table makes the LiveData run call() again. The
    // false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"publish_entity"}, false, new Callable<List<PublishTask>>() {
      @Override
      protected void finalize() {
        // Gives the pooled statement back when the callable is collected, because the statement
        // must outlive every run of call().
        _statement.release();
      }

      @Override
      public List<PublishTask> call() throws Exception {
        // Queries again on each run. The cursor is closed per run, but the statement stays
        // acquired.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
          final int _cursorIndexOfPublishInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info");
          final int _cursorIndexOfUploadItems = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfMetaJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
          final int _cursorIndexOfPublishExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfEventExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          // The list is sized to the row count up front, so it does not have to grow while being
          // filled.
          final List<PublishTask> _result = new ArrayList<PublishTask>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited. An empty table yields
          // an empty list, never null.
          while(_cursor.moveToNext()) {
            final PublishTask _item;
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final PublishDetail _tmpDetail;
            // Uses the same all-null rule as getById: a row whose ten detail columns are all NULL
            // yields a null detail.
            if (!(_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfo) && _cursor.isNull(_cursorIndexOfUploadItems) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfMetaJsonString) && _cursor.isNull(_cursorIndexOfPublishExtraJsonString) && _cursor.isNull(_cursorIndexOfStateId) && _cursor.isNull(_cursorIndexOfEventExtra))) {
              final String _tmpProcedureId;
              _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              final String _tmpUgcType;
              _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
              final byte[] _tmpPublishInfo;
              _tmpPublishInfo = _cursor.getBlob(_cursorIndexOfPublishInfo);
              final List<String> _tmpUploadItems;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfUploadItems);
              _tmpUploadItems = __converter.stringToList(_tmp);
              final List<String> _tmpMimeType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMimeType);
              _tmpMimeType = __converter.stringToList(_tmp_1);
              final List<String> _tmpMetaJsonString;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonString);
              _tmpMetaJsonString = __converter.stringToList(_tmp_2);
              final String _tmpPublishExtraJsonString;
              _tmpPublishExtraJsonString = _cursor.getString(_cursorIndexOfPublishExtraJsonString);
              final Long _tmpStateId;
              if (_cursor.isNull(_cursorIndexOfStateId)) {
                _tmpStateId = null;
              } else {
                _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
              }
              final String _tmpEventExtra;
              _tmpEventExtra = _cursor.getString(_cursorIndexOfEventExtra);
              _tmpDetail = new PublishDetail(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfo,_tmpUploadItems,_tmpMimeType,_tmpMetaJsonString,_tmpPublishExtraJsonString,_tmpStateId,_tmpEventExtra);
            }  else  {
              _tmpDetail = null;
            }
            final PublishStatus _tmpStatus;
            // As in getById, all three status columns must be NULL to yield a null status.
            if (!(_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra))) {
              final int _tmpCode;
              _tmpCode = _cursor.getInt(_cursorIndexOfStatusCode);
              final String _tmpReason;
              _tmpReason = _cursor.getString(_cursorIndexOfStatusExtra);
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfIntExtra);
              _tmpStatus = new PublishStatus(_tmpCode,_tmpReason,_tmpState);
            }  else  {
              _tmpStatus = null;
            }
            // Rows are added in the order the cursor returns them. The query has no ORDER BY, so
            // that order is not fixed by this SQL.
            _item = new PublishTask(_tmpDetail,_tmpEntityId,_tmpStatus);
            _result.add(_item);
          }
          // Each run hands observers a new list, built after the latest change to the table.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<PublishTask> getAll() {
    final String _sql = "SELECT * FROM publish_entity";
    // Runs once on the calling thread, which must not be in a suspending transaction (checked on
    // the next line).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
      final int _cursorIndexOfPublishInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info");
      final int _cursorIndexOfUploadItems = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfMetaJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
      final int _cursorIndexOfPublishExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfEventExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      // Holds one PublishTask per row. A table with no rows gives an empty list.
      final List<PublishTask> _result = new ArrayList<PublishTask>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublishTask _item;
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final PublishDetail _tmpDetail;
        // Same all-null rule as the other readers. A row written with a present detail always has
        // a non-null create_time, so its detail is rebuilt.
        if (!(_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfo) && _cursor.isNull(_cursorIndexOfUploadItems) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfMetaJsonString) && _cursor.isNull(_cursorIndexOfPublishExtraJsonString) && _cursor.isNull(_cursorIndexOfStateId) && _cursor.isNull(_cursorIndexOfEventExtra))) {
          final String _tmpProcedureId;
          _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          final String _tmpUgcType;
          _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
          final byte[] _tmpPublishInfo;
          _tmpPublishInfo = _cursor.getBlob(_cursorIndexOfPublishInfo);
          final List<String> _tmpUploadItems;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfUploadItems);
          _tmpUploadItems = __converter.stringToList(_tmp);
          final List<String> _tmpMimeType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfMimeType);
          _tmpMimeType = __converter.stringToList(_tmp_1);
          final List<String> _tmpMetaJsonString;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonString);
          _tmpMetaJsonString = __converter.stringToList(_tmp_2);
          final String _tmpPublishExtraJsonString;
          _tmpPublishExtraJsonString = _cursor.getString(_cursorIndexOfPublishExtraJsonString);
          final Long _tmpStateId;
          if (_cursor.isNull(_cursorIndexOfStateId)) {
            _tmpStateId = null;
          } else {
            _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
          }
          final String _tmpEventExtra;
          _tmpEventExtra = _cursor.getString(_cursorIndexOfEventExtra);
          _tmpDetail = new PublishDetail(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfo,_tmpUploadItems,_tmpMimeType,_tmpMetaJsonString,_tmpPublishExtraJsonString,_tmpStateId,_tmpEventExtra);
        }  else  {
          _tmpDetail = null;
        }
        final PublishStatus _tmpStatus;
        // Same all-null rule for the status. status_extra becomes the reason and int_extra becomes
        // the state.
        if (!(_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra))) {
          final int _tmpCode;
          _tmpCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpReason;
          _tmpReason = _cursor.getString(_cursorIndexOfStatusExtra);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfIntExtra);
          _tmpStatus = new PublishStatus(_tmpCode,_tmpReason,_tmpState);
        }  else  {
          _tmpStatus = null;
        }
        _item = new PublishTask(_tmpDetail,_tmpEntityId,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed, then the statement released, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<PublishTask> getByIdLive(long id) {
    // Same query as getById. The id is bound once here, so this LiveData always tracks that one
    // id.
    final String _sql = "SELECT * FROM publish_entity WHERE entity_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs again on any change to publish_entity, even a change to some other row, and emits the
    // freshly read task each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"publish_entity"}, false, new Callable<PublishTask>() {
      @Override
      protected void finalize() {
        // Releases the single pooled statement when the callable is collected, as in getAllLive.
        _statement.release();
      }

      @Override
      public PublishTask call() throws Exception {
        // Each run reuses the statement with the id bound above. Only the cursor is new.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
          final int _cursorIndexOfPublishInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info");
          final int _cursorIndexOfUploadItems = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfMetaJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
          final int _cursorIndexOfPublishExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
          final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfEventExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStatusExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final PublishTask _result;
          // Emits null when the row is absent, for example after delete() or deleteAll() removes
          // it.
          if(_cursor.moveToFirst()) {
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final PublishDetail _tmpDetail;
            // The ten-column all-null test here matches the one in getById, so both forms of
            // lookup give the same result for the same row.
            if (!(_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfo) && _cursor.isNull(_cursorIndexOfUploadItems) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfMetaJsonString) && _cursor.isNull(_cursorIndexOfPublishExtraJsonString) && _cursor.isNull(_cursorIndexOfStateId) && _cursor.isNull(_cursorIndexOfEventExtra))) {
              final String _tmpProcedureId;
              _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              final String _tmpUgcType;
              _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
              final byte[] _tmpPublishInfo;
              _tmpPublishInfo = _cursor.getBlob(_cursorIndexOfPublishInfo);
              final List<String> _tmpUploadItems;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfUploadItems);
              _tmpUploadItems = __converter.stringToList(_tmp);
              final List<String> _tmpMimeType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfMimeType);
              _tmpMimeType = __converter.stringToList(_tmp_1);
              final List<String> _tmpMetaJsonString;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonString);
              _tmpMetaJsonString = __converter.stringToList(_tmp_2);
              final String _tmpPublishExtraJsonString;
              _tmpPublishExtraJsonString = _cursor.getString(_cursorIndexOfPublishExtraJsonString);
              final Long _tmpStateId;
              if (_cursor.isNull(_cursorIndexOfStateId)) {
                _tmpStateId = null;
              } else {
                _tmpStateId = _cursor.getLong(_cursorIndexOfStateId);
              }
              final String _tmpEventExtra;
              _tmpEventExtra = _cursor.getString(_cursorIndexOfEventExtra);
              _tmpDetail = new PublishDetail(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfo,_tmpUploadItems,_tmpMimeType,_tmpMetaJsonString,_tmpPublishExtraJsonString,_tmpStateId,_tmpEventExtra);
            }  else  {
              _tmpDetail = null;
            }
            final PublishStatus _tmpStatus;
            // Same three-column rule for the status as the other readers.
            if (!(_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStatusExtra) && _cursor.isNull(_cursorIndexOfIntExtra))) {
              final int _tmpCode;
              _tmpCode = _cursor.getInt(_cursorIndexOfStatusCode);
              final String _tmpReason;
              _tmpReason = _cursor.getString(_cursorIndexOfStatusExtra);
              final int _tmpState;
              _tmpState = _cursor.getInt(_cursorIndexOfIntExtra);
              _tmpStatus = new PublishStatus(_tmpCode,_tmpReason,_tmpState);
            }  else  {
              _tmpStatus = null;
            }
            _result = new PublishTask(_tmpDetail,_tmpEntityId,_tmpStatus);
          } else {
            _result = null;
          }
          // The result may be null. The cursor is closed in finally, and the statement stays held
          // for the next run.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
