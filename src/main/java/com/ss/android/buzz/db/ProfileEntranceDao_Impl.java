/*
 * Writes profile entrance records to the buzz_profile_entrance table through two statements. The
 * insert replaces any row with the same id, while the update rewrites an existing row found by id.
 * Both bind the id, last show time, show count and consumed flag, the flag stored as 1 or 0.
 */
package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.ss.android.buzz.profile.BuzzProfileEntranceBean;

public final class ProfileEntranceDao_Impl implements ProfileEntranceDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ProfileEntranceDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<BuzzProfileEntranceBean>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an id that already exists overwrites its times, count and
        // flag.
        return "INSERT OR REPLACE INTO `buzz_profile_entrance`(`id`,`lastShowTime`,`showTimes`,`isConsumed`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BuzzProfileEntranceBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowTimes());
        final int _tmp;
        // SQLite has no boolean type, so consumed is stored as 1 and not consumed as 0.
        _tmp = value.isConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BuzzProfileEntranceBean>(database) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict; the row to change is chosen by
        // the WHERE id.
        return "UPDATE OR ABORT `buzz_profile_entrance` SET `id` = ?,`lastShowTime` = ?,`showTimes` = ?,`isConsumed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BuzzProfileEntranceBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowTimes());
        final int _tmp;
        _tmp = value.isConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The id is bound twice, as the new value and as the WHERE key, so the key never changes;
        // for example id a, last show 100, shown 3 times, consumed binds a, 100, 3, 1, a.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }
}
