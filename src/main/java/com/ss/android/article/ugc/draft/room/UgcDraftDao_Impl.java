/*
 * DAO for the ugc_draft table, built on Room adapters. The constructor prepares an
 * insert-or-replace adapter, an update adapter keyed by id and a shared delete-by-id statement,
 * all tied to the given database. Both write adapters serialize post params to JSON through one
 * shared converter.
 */
package com.ss.android.article.ugc.draft.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UgcDraftDao_Impl implements UgcDraftDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfUgcDraftEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUgcDraftEntity;

  private final SharedSQLiteStatement __deletionAdapterOfUgcDraftEntity;

  /**
   * Shared by both adapters, so insert and update store post params in the same JSON form.
   */
  final PostParamsConverter converter = new PostParamsConverter();

  public UgcDraftDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfUgcDraftEntity = new EntityInsertionAdapter<UgcDraftEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UgcDraftEntity value) {
        // The insert query wraps this in nullif(?, 0), so id 0 becomes NULL and SQLite assigns a
        // fresh AUTOINCREMENT id, while id 7 replaces the existing row 7.
        stmt.bindLong(1, value.getId());
        // The table declares uid, trace_id and post_params_json NOT NULL, so a null bound here
        // makes SQLite reject the write; callers must supply them.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTraceId());
        }
        stmt.bindLong(4, value.getInsertTime());
        final String _tmp;
        _tmp = converter.toJson(value.getPostParams());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ugc_draft`(`id`,`uid`,`trace_id`,`insert_time`,`post_params_json`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__updateAdapterOfUgcDraftEntity = new EntityDeletionOrUpdateAdapter<UgcDraftEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UgcDraftEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTraceId());
        }
        stmt.bindLong(4, value.getInsertTime());
        final String _tmp;
        _tmp = converter.toJson(value.getPostParams());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The sixth placeholder is the WHERE id, so the row is matched and rewritten with its own
        // id.
        stmt.bindLong(6, value.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ugc_draft` SET `id` = ?,`uid` = ?,`trace_id` = ?,`insert_time` = ?,`post_params_json` = ? WHERE `id` = ?";
      }
    };
    // The single placeholder takes the id of the draft to delete.
    this.__deletionAdapterOfUgcDraftEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ugc_draft WHERE id =?";
      }
    };
  }
}
