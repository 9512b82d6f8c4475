package com.ss.android.buzz.db;

import androidx.room.RoomDatabase;

import com.ss.android.buzz.home.second.BuzzSecondCategoryModel;

/**
 * Writes BuzzSecondCategoryModel rows to feedcategory.
 */
public final class FeedCategoryDao_Impl implements FeedCategoryDao {
  private final RoomDatabase database;

  private final androidx.room.c insertionAdapter;

  private final androidx.room.n deletionAdapter;

  public FeedCategoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.c<BuzzSecondCategoryModel>(database) {
      @Override
      public String a() {
        // OR REPLACE acts on the three-part key. A row with equal categoryId, parentCategoryId and
        // locale is overwritten, while a different locale adds a row.
        return "INSERT OR REPLACE INTO `feedcategory`(`categoryId`,`name`,`englishName`,`parentCategoryId`,`locale`,`position`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(androidx.g.a.f stmt, BuzzSecondCategoryModel value) {
        // The null checks still bind NULL for categoryId, name, parentCategoryId and locale, but
        // those columns are NOT NULL and reject it.
        if (value.getCategoryId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getCategoryId());
        }
        if (value.getName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getName());
        }
        if (value.getEnglishName() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getEnglishName());
        }
        if (value.getParentCategoryId() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getParentCategoryId());
        }
        if (value.getLocale() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getLocale());
        }
        // position is a primitive, bound directly.
        stmt.a(6, value.getPosition());
      }
    };
    this.deletionAdapter = new androidx.room.n(database) {
      @Override
      public String a() {
        // Removes the categories of one locale and leaves other locales untouched.
        final String _query = "DELETE  FROM feedcategory WHERE locale = ?";
        return _query;
      }
    };
  }
}
