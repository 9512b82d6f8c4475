/*
 * Stores notifications in the notification table and deletes them by list id. The insertion
 * adapter binds twelve columns, turning content media, user and rich contents into JSON through a
 * NotificationJsonConverter and storing nulls as SQL NULL. insertNotifications writes a whole list
 * in one transaction, replacing rows whose msg_id already exists. deleteByListId borrows a shared
 * statement, binds the list id and runs it in its own transaction.
 */
package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.notification.model.NotificationBean;
import com.ss.android.notification.model.NotificationJsonConverter;

public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final androidx.room.SharedSQLiteStatement deletionAdapter;

  /**
   * Shared by all bind calls to serialise the three object-valued columns into JSON text.
   */
  final NotificationJsonConverter converter = new NotificationJsonConverter();

  public NotificationDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<NotificationBean>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification`(`content`,`content_media`,`create_time`,`link`,`msg_id`,`status`,`type`,`icon_type`,`log_pb`,`user`,`list_id`,`rich_contents`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NotificationBean value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        final String _tmp;
        // Content media, user and rich contents are stored as JSON strings; a null from the
        // converter becomes SQL NULL.
        _tmp = converter.contentMediaToJson(value.getContentMedia());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreateTime());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        // msg_id is bound straight from a primitive value, so every row gets a key and rows with
        // equal msg_id replace each other.
        stmt.bindLong(5, value.getMsgId());
        // The boxed number fields (create time, status, type, icon type, list id) each bind NULL
        // when unset rather than zero.
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatus());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        if (value.getIconType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getIconType());
        }
        if (value.getLogPb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogPb());
        }
        final String _tmp_1;
        _tmp_1 = converter.userToJson(value.getUser());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getListId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getListId());
        }
        final String _tmp_2;
        _tmp_2 = converter.richSpansToJson(value.getRichContents());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
      }
    };
    this.deletionAdapter = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM notification WHERE list_id = ?";
        return _query;
      }
    };
  }
  @Override
  public void insertNotifications(java.util.List<NotificationBean> notifications) {
    // Checks that no suspending transaction is active before starting a blocking one here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the whole list, so an empty list just commits nothing.
      insertionAdapter.insert(notifications);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByListId(int listId) {
    database.assertNotSuspendingTransaction();
    // The deletion statement is shared and reused, so it is borrowed here and must be handed back.
    final androidx.sqlite.db.SupportSQLiteStatement stmt = deletionAdapter.acquire();
    // The list id fills the only placeholder, so every notification with that list_id is removed,
    // for example all rows with list_id 3 when listId is 3.
    stmt.bindLong(1, listId);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in finally, after the transaction ends, returns the shared statement even when
      // the delete throws.
      deletionAdapter.release(stmt);
    }
  }
}
