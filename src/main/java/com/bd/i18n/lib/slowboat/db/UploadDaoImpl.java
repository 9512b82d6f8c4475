/*
 * Builds Room statement adapters for the file_entity and task_entity tables, all bound to the one
 * RoomDatabase passed to the constructor. Each adapter pairs an SQL string with a bind method that
 * writes an entity's fields into numbered parameters in column order. FileEntity spreads its
 * nested FileStatus over three columns, and TaskEntity spreads its TaskInfo over six. When the
 * nested object is null, every column it would supply is bound as NULL. Update adapters bind the
 * entity's key a second time as the WHERE parameter. Delete adapters bind only the key.
 */
package com.bd.i18n.lib.slowboat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bd.i18n.lib.slowboat.db.entity.FileEntity;
import com.bd.i18n.lib.slowboat.db.entity.FileStatus;
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity;
import com.bd.i18n.lib.slowboat.db.entity.TaskInfo;

@SuppressWarnings("unchecked")
public final class UploadDaoImpl extends UploadDao {
  /**
   * Shared by every adapter, which compiles its statement against this database.
   */
  private final RoomDatabase database;

  /**
   * OR ABORT means inserting a media_id that already exists fails instead of overwriting the row.
   */
  private final EntityInsertionAdapter fileEntityInsertionAdapter;

  /**
   * OR REPLACE means a task whose id matches an existing row replaces that row completely.
   */
  private final EntityInsertionAdapter taskEntityInsertionAdapter;

  /**
   * Deletes are keyed on the primary key only, so the task's other fields do not matter.
   */
  private final EntityDeletionOrUpdateAdapter taskEntityDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter fileEntityDeletionAdapter;

  /**
   * Matches the row by its current media_id, so this adapter cannot change a file's key.
   */
  private final EntityDeletionOrUpdateAdapter fileEntityUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter taskEntityUpdateAdapter;

  public UploadDaoImpl(RoomDatabase database) {
    this.database = database;
    this.fileEntityInsertionAdapter = new EntityInsertionAdapter<FileEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `file_entity`(`media_id`,`time_stamp`,`status_code`,`status_extra`,`int_extra`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        // media_id is NOT NULL in the schema, so a null id makes the statement fail rather than
        // store a row.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getTimeStamp());
        // The status supplies columns 3 to 5. Without it all three are NULL, which the NOT NULL
        // columns of file_entity reject.
        final FileStatus _tmpStatus = value.getStatus();
        if (_tmpStatus != null) {
          stmt.bindLong(3, _tmpStatus.getStatusCode());
          if (_tmpStatus.getStatusExtra() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpStatus.getStatusExtra());
          }
          stmt.bindLong(5, _tmpStatus.getIntExtra());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    // a task_id of 0 is stored as NULL so that SQLite assigns a new id
    this.taskEntityInsertionAdapter = new EntityInsertionAdapter<TaskEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `task_entity`(`channel`,`task_id`,`path`,`mimeType`,`task_media_id`,`ve_state_id`,`quick_pass_json`,`upload_extra_json_string`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        // The raw id is bound here and the SQL maps it. For example, id 7 is stored as 7 and
        // replaces any existing row 7.
        stmt.bindLong(2, value.getTaskId());
        final TaskInfo _tmpTaskInfo = value.getTaskInfo();
        if (_tmpTaskInfo != null) {
          if (_tmpTaskInfo.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTaskInfo.getPath());
          }
          if (_tmpTaskInfo.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTaskInfo.getMimeType());
          }
          if (_tmpTaskInfo.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTaskInfo.getTaskMediaId());
          }
          if (_tmpTaskInfo.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            // ve_state_id is one of the two nullable task columns, so a missing value is stored
            // rather than rejected.
            stmt.bindLong(6, _tmpTaskInfo.getVeStateId());
          }
          if (_tmpTaskInfo.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTaskInfo.getQuickPassJson());
          }
          if (_tmpTaskInfo.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTaskInfo.getUploadExtraJsonString());
          }
        } else {
          // With no TaskInfo, columns 3 to 8 are all NULL, and the insert fails on the NOT NULL
          // ones such as path.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    this.taskEntityDeletionAdapter = new EntityDeletionOrUpdateAdapter<TaskEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `task_entity` WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        stmt.bindLong(1, value.getTaskId());
      }
    };
    this.fileEntityDeletionAdapter = new EntityDeletionOrUpdateAdapter<FileEntity>(database) {
      @Override
      public String createQuery() {
        // A null media id binds NULL, and `= NULL` is never true in SQL, so no row is deleted.
        return "DELETE FROM `file_entity` WHERE `media_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
      }
    };
    this.fileEntityUpdateAdapter = new EntityDeletionOrUpdateAdapter<FileEntity>(database) {
      @Override
      public String createQuery() {
        // Parameter 1 and parameter 6 carry the same media id, so the SET rewrites the key to its
        // own value.
        return "UPDATE OR ABORT `file_entity` SET `media_id` = ?,`time_stamp` = ?,`status_code` = ?,`status_extra` = ?,`int_extra` = ? WHERE `media_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        // The parameter order here must follow the column order in the UPDATE string exactly.
        stmt.bindLong(2, value.getTimeStamp());
        final FileStatus _tmpStatus = value.getStatus();
        if (_tmpStatus != null) {
          stmt.bindLong(3, _tmpStatus.getStatusCode());
          if (_tmpStatus.getStatusExtra() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpStatus.getStatusExtra());
          }
          stmt.bindLong(5, _tmpStatus.getIntExtra());
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // Binds the key again, this time as the WHERE parameter.
        if (value.getMediaId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediaId());
        }
      }
    };
    this.taskEntityUpdateAdapter = new EntityDeletionOrUpdateAdapter<TaskEntity>(database) {
      @Override
      public String createQuery() {
        // Matches rows by task_id, and sets the id column to the same value it is matched on.
        return "UPDATE OR ABORT `task_entity` SET `channel` = ?,`task_id` = ?,`path` = ?,`mimeType` = ?,`task_media_id` = ?,`ve_state_id` = ?,`quick_pass_json` = ?,`upload_extra_json_string` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        stmt.bindLong(2, value.getTaskId());
        final TaskInfo _tmpTaskInfo = value.getTaskInfo();
        if (_tmpTaskInfo != null) {
          if (_tmpTaskInfo.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTaskInfo.getPath());
          }
          if (_tmpTaskInfo.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTaskInfo.getMimeType());
          }
          if (_tmpTaskInfo.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTaskInfo.getTaskMediaId());
          }
          if (_tmpTaskInfo.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpTaskInfo.getVeStateId());
          }
          if (_tmpTaskInfo.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTaskInfo.getQuickPassJson());
          }
          if (_tmpTaskInfo.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTaskInfo.getUploadExtraJsonString());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // If no row has this id, the update changes nothing and reports zero affected rows.
        stmt.bindLong(9, value.getTaskId());
      }
    };
  }

}
