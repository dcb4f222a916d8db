/*
 * Carries out FeedbackerDao's four calls on the feedbacker table through the RoomDatabase it is
 * given. The constructor prepares one insert adapter and two reusable delete statements. Each
 * write borrows its statement and runs it inside a transaction, which is rolled back if the write
 * throws. The read binds a pooled query, maps each cursor row to a FeedbackerData and returns the
 * list.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.models.Uploading.FeedbackerData;

public final class FeedbackerDao_Impl implements FeedbackerDao {
  private final RoomDatabase __db;

  /**
   * Its SQL is compiled once and reused for every insertFeedbacker call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedbackerData;

  /**
   * Each SharedSQLiteStatement keeps one compiled DELETE; acquire and release stay paired, as in
   * the finally blocks below, so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveFeedbacker;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public FeedbackerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackerData = new EntityInsertionAdapter<FeedbackerData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id: a
        // FeedbackerData with id 0 is added as a new row, while one with id 5 replaces any row 5
        // already stored.
        return "INSERT OR REPLACE INTO `feedbacker`(`id`,`mapid`,`first_name`,`last_name`,`mobile`,`email`,`dob`,`anni`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackerData value) {
        // Parameters 1 to 8 follow the column order in createQuery; each string field that is null
        // is bound as SQL NULL instead of text.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        if (value.getFirst_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirst_name());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLast_name());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobile());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getDob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDob());
        }
        if (value.getAnni() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnni());
        }
      }
    };
    this.__preparedStmtOfRemoveFeedbacker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedbacker";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedbacker WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedbacker(FeedbackerData feedbackerData) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedbackerData.insert(feedbackerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFeedbacker() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends, in the finally block, so a
    // failing delete still frees the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFeedbacker.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFeedbacker.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // mapid is bound as a long into the single ? of the shared DELETE before the transaction
    // begins.
    _stmt.bindLong(_argIndex, mapid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public List<FeedbackerData> getFeedbackerByMapid(int mapid) {
    final String _sql = "SELECT * FROM feedbacker WHERE mapid =? ORDER BY mapid ASC";
    // Taken from Room's query pool for one argument and released in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws rather
      // than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
      final int _cursorIndexOfAnni = CursorUtil.getColumnIndexOrThrow(_cursor, "anni");
      // Sized from the row count; with no matching rows the loop never runs and an empty list
      // comes back.
      final List<FeedbackerData> _result = new ArrayList<FeedbackerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackerData _item;
        _item = new FeedbackerData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpAnni;
        _tmpAnni = _cursor.getString(_cursorIndexOfAnni);
        _item.setAnni(_tmpAnni);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
