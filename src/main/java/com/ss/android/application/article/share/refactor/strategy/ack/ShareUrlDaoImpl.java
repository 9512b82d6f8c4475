/*
 * Stores and reads short-to-long URL pairs in the share_url_info table through Room. The
 * constructor builds one insert adapter and one delete adapter, both tied to the given database.
 * insert and delete each run their adapter inside a transaction of their own. getAll reads every
 * row through a cursor into new ShareUrlInfo objects. Each public method first checks that it is
 * not being called inside a suspending transaction.
 */
package com.ss.android.application.article.share.refactor.strategy.ack;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ShareUrlDaoImpl implements ShareUrlDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public ShareUrlDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ShareUrlInfo>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row only when a unique or primary-key constraint
        // conflicts; which column carries that constraint is set by the entity definition.
        return "INSERT OR REPLACE INTO `share_url_info`(`short_url`,`long_url`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShareUrlInfo value) {
        // Parameters are 1-based and follow the column order in the query, so a change to the
        // column list must be mirrored here; a null field is written as SQL NULL.
        if (value.getShortUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShortUrl());
        }
        if (value.getLongUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLongUrl());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShareUrlInfo>(database) {
      @Override
      public String createQuery() {
        // Rows are matched on short_url alone, so the long_url of the passed object plays no part
        // in the delete.
        return "DELETE FROM `share_url_info` WHERE `short_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShareUrlInfo value) {
        if (value.getShortUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShortUrl());
        }
      }
    };
  }

  @Override
  public void insert(ShareUrlInfo urlInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(urlInfo);
      // If the adapter throws, this line is skipped and endTransaction in the finally block rolls
      // the insert back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(ShareUrlInfo urlInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(urlInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ShareUrlInfo> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM share_url_info", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfShortUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "short_url");
      final int _cursorIndexOfLongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "long_url");
      // The list is sized from the row count up front, so reading rows does not have to grow it.
      final List<ShareUrlInfo> _result = new ArrayList<ShareUrlInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShareUrlInfo _item;
        final String _tmpShortUrl;
        _tmpShortUrl = _cursor.getString(_cursorIndexOfShortUrl);
        final String _tmpLongUrl;
        _tmpLongUrl = _cursor.getString(_cursorIndexOfLongUrl);
        _item = new ShareUrlInfo(_tmpShortUrl,_tmpLongUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even if a column lookup or a
      // read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
