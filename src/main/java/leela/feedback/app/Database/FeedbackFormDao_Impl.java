/*
 * Reads and writes FeedbackForm rows in the feedback_form table of a Room database. The
 * constructor builds one insertion adapter and two shared statements, and every later call reuses
 * them. Write methods run inside a transaction and hand their shared statement back in a finally
 * block. Read methods bind a RoomSQLiteQuery, copy each cursor row column by column into a
 * FeedbackForm, and close the cursor and release the query however the read ends. Booleans are
 * stored as 0/1 integers. The list query and the count query use the same filter (isAllowed=1 and
 * open_feedback_mode=0), so at a given moment the count equals the size of the list.
 */
package leela.feedback.app.Database;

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

import leela.feedback.app.models.FeedbackForm;

public final class FeedbackFormDao_Impl implements FeedbackFormDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedbackForm;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFeedbackForm;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFormToAllowed;

  public FeedbackFormDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds the INSERT text once and binds one FeedbackForm's fields into it for each insert
    // call.
    this.__insertionAdapterOfFeedbackForm = new EntityInsertionAdapter<FeedbackForm>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a form whose id is still 0 with a NULL id; any other id is written
        // as given. If the row clashes with an existing row on a key, OR REPLACE overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `feedback_form`(`id`,`mapid`,`pk`,`title`,`open_feedback_mode`,`isAllowed`,`surveyForm`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackForm value) {
        // Bind positions 1 to 7 follow the column order in the INSERT text, so adding or
        // reordering a column means changing both places together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        // A null pk or title is bound as SQL NULL, because bindString does not take null.
        if (value.getPk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPk());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // The three flags are written as 1 or 0 and read back as "value != 0". For example,
        // isAllowed=true is stored as 1.
        final int _tmp;
        _tmp = value.isOpen_feedback_mode() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAllowed() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSurveyForm() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
      }
    };
    this.__preparedStmtOfRemoveFeedbackForm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table, whatever the flags are.
        final String _query = "DELETE FROM feedback_form";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFormToAllowed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only sets isAllowed. After this runs, a form with open_feedback_mode=0 starts to show up
        // in getAllFeedbackForm and in getFeedbackFormSize.
        final String _query = "UPDATE feedback_form SET isAllowed=1 WHERE pk =?";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedbackForm(FeedbackForm form) {
    // Room's check that this blocking call is not running inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedbackForm.insert(form);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFeedbackForm() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released after endTransaction
    // in the finally block, so it is returned to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFeedbackForm.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFeedbackForm.release(_stmt);
    }
  }

  @Override
  public void updateFormToAllowed(String pk) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFormToAllowed.acquire();
    int _argIndex = 1;
    // With a null pk the statement becomes "pk = NULL", which SQL never treats as true, so no row
    // changes.
    if (pk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pk);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFormToAllowed.release(_stmt);
    }
  }

  @Override
  public List<FeedbackForm> getAllFeedbackForm() {
    // Returns only forms that are allowed and not in open-feedback mode. Other rows are never
    // returned by this method.
    final String _sql = "SELECT * FROM feedback_form WHERE (isAllowed=1 AND open_feedback_mode=0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOpenFeedbackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "open_feedback_mode");
      final int _cursorIndexOfIsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowed");
      final int _cursorIndexOfSurveyForm = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyForm");
      // The list is sized up front to the cursor's row count, so adding rows never grows it.
      final List<FeedbackForm> _result = new ArrayList<FeedbackForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackForm _item;
        _item = new FeedbackForm();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpPk;
        _tmpPk = _cursor.getString(_cursorIndexOfPk);
        _item.setPk(_tmpPk);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final boolean _tmpOpen_feedback_mode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpenFeedbackMode);
        // Any nonzero stored integer reads back as true, not only 1.
        _tmpOpen_feedback_mode = _tmp != 0;
        _item.setOpen_feedback_mode(_tmpOpen_feedback_mode);
        final boolean _tmpIsAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowed);
        _tmpIsAllowed = _tmp_1 != 0;
        _item.setAllowed(_tmpIsAllowed);
        final boolean _tmpSurveyForm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyForm);
        _tmpSurveyForm = _tmp_2 != 0;
        _item.setSurveyForm(_tmpSurveyForm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FeedbackForm getFeedbackFormByPk(String pk) {
    final String _sql = "SELECT * FROM feedback_form WHERE pk =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pk matches no row, so the method returns null.
    if (pk == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pk);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOpenFeedbackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "open_feedback_mode");
      final int _cursorIndexOfIsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowed");
      final int _cursorIndexOfSurveyForm = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyForm");
      final FeedbackForm _result;
      // Only the first matching row is read. If several rows share a pk, the others are ignored.
      // When no row matches, null is returned rather than an empty form.
      if(_cursor.moveToFirst()) {
        _result = new FeedbackForm();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _result.setMapid(_tmpMapid);
        final String _tmpPk;
        _tmpPk = _cursor.getString(_cursorIndexOfPk);
        _result.setPk(_tmpPk);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final boolean _tmpOpen_feedback_mode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpenFeedbackMode);
        _tmpOpen_feedback_mode = _tmp != 0;
        _result.setOpen_feedback_mode(_tmpOpen_feedback_mode);
        final boolean _tmpIsAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowed);
        _tmpIsAllowed = _tmp_1 != 0;
        _result.setAllowed(_tmpIsAllowed);
        final boolean _tmpSurveyForm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSurveyForm);
        _tmpSurveyForm = _tmp_2 != 0;
        _result.setSurveyForm(_tmpSurveyForm);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getFeedbackFormSize() {
    final String _sql = "SELECT COUNT(*) FROM feedback_form WHERE (isAllowed=1 AND open_feedback_mode=0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback only covers a cursor that comes back empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
