/*
 * Reads and writes feedback_taker rows through the database passed to the constructor. Inserts use
 * one insertion adapter, the two deletes reuse shared prepared statements, and the two queries
 * turn each cursor row into a FeedbackTakerData through its setters. Each write runs in its own
 * transaction, and every method first asserts that it is not inside a suspending transaction.
 * Columns are looked up by name, so reads still work if the column order changes but throw at once
 * if a column is missing.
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

import leela.feedback.app.models.Uploading.FeedbackTakerData;

public final class FeedbackTakerDao_Impl implements FeedbackTakerDao {
  /**
   * The database whose transactions and statements every method here uses.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedbackTakerData;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFeedbackTaker;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public FeedbackTakerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor; the adapter compiles its INSERT once and rebinds it for each
    // entity.
    this.__insertionAdapterOfFeedbackTakerData = new EntityInsertionAdapter<FeedbackTakerData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a new id. An object
        // with id 0 becomes a new row, while one with id 5 replaces the existing row 5 through OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `feedback_taker`(`id`,`mapid`,`employeeName`,`pin`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackTakerData value) {
        // Parameters are 1-based and follow the column list in the query: id, mapid, employeeName,
        // pin.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        // A null String must go through bindNull, because bindString does not accept null.
        if (value.getEmployeeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmployeeName());
        }
        if (value.getPin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPin());
        }
      }
    };
    this.__preparedStmtOfRemoveFeedbackTaker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, because there is no WHERE clause.
        final String _query = "DELETE FROM feedback_taker";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows whose mapid equals the bound value; when nothing matches, nothing
        // is deleted and no error is raised.
        final String _query = "DELETE FROM feedback_taker WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedbackTaker(FeedbackTakerData feedbackTakerData) {
    // The insert and its commit happen in one transaction; endTransaction in finally rolls back if
    // the insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedbackTakerData.insert(feedbackTakerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFeedbackTaker() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally, so
    // later calls reuse the compiled DELETE instead of preparing it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFeedbackTaker.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFeedbackTaker.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // Binds mapid to the only placeholder. The binding stays on the shared statement until
    // release.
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
  public List<FeedbackTakerData> getAllFeedbackTakers() {
    final String _sql = "SELECT * FROM feedback_taker";
    // Zero arguments, because this SELECT has no placeholders. The statement comes from a pool and
    // is returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil.query not to copy the cursor. The cursor stays open until the
    // finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      // Presized from the row count; an empty table gives an empty list, never null.
      final List<FeedbackTakerData> _result = new ArrayList<FeedbackTakerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackTakerData _item;
        _item = new FeedbackTakerData();
        final int _tmpId;
        // id and mapid are NOT NULL, so getInt always reads a real value here.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpEmployeeName;
        // getString returns null for a NULL cell, so optional names and pins come back as null.
        _tmpEmployeeName = _cursor.getString(_cursorIndexOfEmployeeName);
        _item.setEmployeeName(_tmpEmployeeName);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedbackTakerData> getFeedbackTakerByMapid(int mapid) {
    // mapid is not unique, so one mapid can return several takers, and none gives an empty list.
    final String _sql = "SELECT * FROM feedback_taker WHERE mapid =? ORDER BY mapid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the int mapid as a long into the single placeholder.
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final List<FeedbackTakerData> _result = new ArrayList<FeedbackTakerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackTakerData _item;
        _item = new FeedbackTakerData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpEmployeeName;
        _tmpEmployeeName = _cursor.getString(_cursorIndexOfEmployeeName);
        _item.setEmployeeName(_tmpEmployeeName);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.setPin(_tmpPin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally frees both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
