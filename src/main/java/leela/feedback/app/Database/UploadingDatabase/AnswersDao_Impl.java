/*
 * Room implementation of AnswersDao for the answers_data table. The constructor prepares one
 * insert adapter and two shared delete statements, one for all rows and one that takes a mapid.
 * Each write call opens a transaction around a single statement and commits only if that statement
 * completes. The two reads run a pooled query, copy every cursor row into a new AnswersData
 * through its setters, and close the cursor and release the query in finally.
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

import leela.feedback.app.models.Uploading.AnswersData;

public final class AnswersDao_Impl implements AnswersDao {
  private final RoomDatabase __db;

  /**
   * Builds the insert SQL once and binds each AnswersData into it on every insertAnswer call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAnswersData;

  /**
   * Shared statement that deletes every answer row; callers must acquire and release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAnswers;

  /**
   * Shared statement that deletes by mapid; its single parameter is bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public AnswersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswersData = new EntityInsertionAdapter<AnswersData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL so the database picks the key; OR REPLACE overwrites any
        // row that conflicts with the new one.
        return "INSERT OR REPLACE INTO `answers_data`(`id`,`mapid`,`text`,`question`,`option`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswersData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        // text and option may be null and are bound as SQL NULL, since a null string cannot be
        // bound directly.
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        // question is an int and is bound as a long, as are id and mapid.
        stmt.bindLong(4, value.getQuestion());
        if (value.getOption() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOption());
        }
      }
    };
    this.__preparedStmtOfRemoveAnswers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answers_data";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answers_data WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAnswer(AnswersData answersData) {
    // Room guard that fails fast on a blocking call made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswersData.insert(answersData);
      // Marks the transaction to commit; if insert throws, this is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAnswers() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAnswers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAnswers.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    // The mapid is bound to parameter 1 before the transaction opens; a mapid with no rows deletes
    // nothing and is not an error.
    int _argIndex = 1;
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
  public List<AnswersData> getAllAnswerss() {
    // No ORDER BY, so rows come back in whatever order the database returns them.
    final String _sql = "SELECT * FROM answers_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are found by name once before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<AnswersData> _result = new ArrayList<AnswersData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswersData _item;
        _item = new AnswersData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpText;
        // getString gives null for a NULL text or option, matching what insert allowed.
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final int _tmpQuestion;
        _tmpQuestion = _cursor.getInt(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        _tmpOption = _cursor.getString(_cursorIndexOfOption);
        _item.setOption(_tmpOption);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnswersData> getAnswerByMapid(int mapid) {
    // Only rows whose mapid equals the argument match, so the ORDER BY on that same column leaves
    // ties in database order.
    final String _sql = "SELECT * FROM answers_data WHERE mapid =? ORDER BY mapid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
      final List<AnswersData> _result = new ArrayList<AnswersData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswersData _item;
        _item = new AnswersData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final int _tmpQuestion;
        _tmpQuestion = _cursor.getInt(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        _tmpOption = _cursor.getString(_cursorIndexOfOption);
        _item.setOption(_tmpOption);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources even when a row read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
