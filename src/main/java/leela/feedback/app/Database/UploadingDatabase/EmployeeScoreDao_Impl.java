/*
 * Room implementation of EmployeeScoreDao for the employee_score_data table. The constructor
 * prepares a replacing insert adapter and two reusable delete statements, one unconditional and
 * one keyed by mapid. Writes wrap one statement in a transaction that commits only on success, and
 * release shared statements in finally. Reads bind their arguments into a pooled query, copy each
 * cursor row into a new EmployeeScoreData through its setters, and return an empty list when
 * nothing matches.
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

import leela.feedback.app.models.Uploading.EmployeeScoreData;

public final class EmployeeScoreDao_Impl implements EmployeeScoreDao {
  private final RoomDatabase __db;

  /**
   * Builds the insert SQL once; every insertEmployeeScore call binds a new entity into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmployeeScoreData;

  /**
   * Shared statement deleting all score rows; acquire and release it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveEmployeeScore;

  /**
   * Shared statement deleting by mapid; its single parameter is rebound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public EmployeeScoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployeeScoreData = new EntityInsertionAdapter<EmployeeScoreData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so the database assigns the key; OR REPLACE overwrites any row
        // that conflicts with the new one.
        return "INSERT OR REPLACE INTO `employee_score_data`(`id`,`mapid`,`feedback_taker`,`rating`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeScoreData value) {
        // All four columns are ints bound as longs, so no null checks are needed here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        stmt.bindLong(3, value.getFeedback_taker());
        stmt.bindLong(4, value.getRating());
      }
    };
    this.__preparedStmtOfRemoveEmployeeScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employee_score_data";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employee_score_data WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertEmployeeScore(EmployeeScoreData employeeScoreData) {
    // Room guard that fails fast on a blocking call made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeeScoreData.insert(employeeScoreData);
      // Commit happens only if the insert returns; an exception skips this line and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeEmployeeScore() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released in finally after endTransaction, so the shared
    // statement is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEmployeeScore.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEmployeeScore.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // mapid is bound to parameter 1 before the transaction starts, and the statement runs with it
    // inside the transaction.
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
  public List<EmployeeScoreData> getAllEmployeeScores() {
    // No ORDER BY, so row order is whatever the database returns.
    final String _sql = "SELECT * FROM employee_score_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column index is looked up once by name; a missing column throws rather than silently
      // reading a wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfFeedbackTaker = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_taker");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // Presized to the row count; no rows gives an empty list, never null.
      final List<EmployeeScoreData> _result = new ArrayList<EmployeeScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeScoreData _item;
        _item = new EmployeeScoreData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final int _tmpFeedback_taker;
        _tmpFeedback_taker = _cursor.getInt(_cursorIndexOfFeedbackTaker);
        _item.setFeedback_taker(_tmpFeedback_taker);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmployeeScoreData> getEmployeeScoreByMapid(int mapid) {
    // Filters on mapid, so every returned row carries the argument value; the ORDER BY does not
    // change their relative order.
    final String _sql = "SELECT * FROM employee_score_data WHERE mapid =? ORDER BY mapid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfFeedbackTaker = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_taker");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<EmployeeScoreData> _result = new ArrayList<EmployeeScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeScoreData _item;
        _item = new EmployeeScoreData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final int _tmpFeedback_taker;
        _tmpFeedback_taker = _cursor.getInt(_cursorIndexOfFeedbackTaker);
        _item.setFeedback_taker(_tmpFeedback_taker);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release run in finally, so both are freed even if a row read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
