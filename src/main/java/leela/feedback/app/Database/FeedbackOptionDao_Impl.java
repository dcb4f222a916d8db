/*
 * Stores, clears and reads FeedbackOptions rows in the feedback_options table through a
 * RoomDatabase. The constructor builds one insert adapter and one shared delete statement, and
 * every later call reuses them. Each read method acquires a pooled RoomSQLiteQuery, binds its
 * arguments and maps each cursor row to a FeedbackOptions by column name. It then closes the
 * cursor and releases the query in a finally block. The two writes run inside a database
 * transaction and the reads do not, and every method first asserts that it is not inside a
 * suspending transaction.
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

import leela.feedback.app.models.FeedbackOptions;

public final class FeedbackOptionDao_Impl implements FeedbackOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedbackOptions> __insertionAdapterOfFeedbackOptions;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFeedbackOptions;

  public FeedbackOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackOptions = new EntityInsertionAdapter<FeedbackOptions>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key collides with an existing one overwrite it
        // instead of failing. nullif(?, 0) writes NULL rather than 0 into id, so an object whose
        // id is still 0 does not claim key 0.
        return "INSERT OR REPLACE INTO `feedback_options`(`id`,`satisfaction_score`,`imagePath`,`imageURL`,`title`,`flow`,`mapid`,`pk`,`endOfSurvey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackOptions value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.satisfaction_score);
        // A null string is bound as SQL NULL explicitly instead of being passed to bindString; the
        // same pattern repeats for imageURL, title and flow.
        if (value.imagePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imagePath);
        }
        if (value.imageURL == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageURL);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.flow == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.flow);
        }
        stmt.bindLong(7, value.mapid);
        stmt.bindLong(8, value.pk);
        final int _tmp;
        // The boolean is stored as 1 or 0, and the read methods turn any non-zero value back into
        // true.
        _tmp = value.endOfSurvey ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    // One prepared DELETE is shared across calls; each acquire must be paired with a release so
    // the statement can be handed out again.
    this.__preparedStmtOfRemoveFeedbackOptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedback_options";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedbackOption(final FeedbackOptions feedbackOptions) {
    // The single insert runs in a transaction, so if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedbackOptions.insert(feedbackOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFeedbackOptions() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and handed back in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFeedbackOptions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFeedbackOptions.release(_stmt);
    }
  }

  @Override
  public List<FeedbackOptions> getAllOptions() {
    final String _sql = "SELECT * FROM feedback_options";
    // No arguments are bound; the query object comes from a pool and goes back to it through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before the loop, so the order of columns from
      // SELECT * does not matter; a missing column throws here instead of yielding misread values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSatisfactionScore = CursorUtil.getColumnIndexOrThrow(_cursor, "satisfaction_score");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "flow");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfEndOfSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfSurvey");
      // getCount presizes the list, and an empty table gives an empty list, never null.
      final List<FeedbackOptions> _result = new ArrayList<FeedbackOptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackOptions _item;
        final int _tmpSatisfaction_score;
        _tmpSatisfaction_score = _cursor.getInt(_cursorIndexOfSatisfactionScore);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpFlow;
        _tmpFlow = _cursor.getString(_cursorIndexOfFlow);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final boolean _tmpEndOfSurvey;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEndOfSurvey);
        _tmpEndOfSurvey = _tmp != 0;
        // The constructor takes no id, so the row's id is assigned after construction.
        _item = new FeedbackOptions(_tmpSatisfaction_score,_tmpImagePath,_tmpImageURL,_tmpTitle,_tmpFlow,_tmpMapid,_tmpPk,_tmpEndOfSurvey);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedbackOptions> getOptionsByMapid(final int mapid) {
    // Only rows whose mapid equals the argument are returned; when none match the result is an
    // empty list.
    final String _sql = "SELECT * FROM feedback_options where mapid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Position 1 is the query's single ? placeholder.
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSatisfactionScore = CursorUtil.getColumnIndexOrThrow(_cursor, "satisfaction_score");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "flow");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfEndOfSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfSurvey");
      final List<FeedbackOptions> _result = new ArrayList<FeedbackOptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedbackOptions _item;
        final int _tmpSatisfaction_score;
        _tmpSatisfaction_score = _cursor.getInt(_cursorIndexOfSatisfactionScore);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpFlow;
        _tmpFlow = _cursor.getString(_cursorIndexOfFlow);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final boolean _tmpEndOfSurvey;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEndOfSurvey);
        _tmpEndOfSurvey = _tmp != 0;
        _item = new FeedbackOptions(_tmpSatisfaction_score,_tmpImagePath,_tmpImageURL,_tmpTitle,_tmpFlow,_tmpMapid,_tmpPk,_tmpEndOfSurvey);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FeedbackOptions getOptionsByPk(final int pk) {
    final String _sql = "SELECT * FROM feedback_options where pk =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pk);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSatisfactionScore = CursorUtil.getColumnIndexOrThrow(_cursor, "satisfaction_score");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "flow");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfEndOfSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "endOfSurvey");
      final FeedbackOptions _result;
      // Only the first row is read, so if several rows share the pk the rest are ignored; when no
      // row matches the method returns null, which callers must check.
      if(_cursor.moveToFirst()) {
        final int _tmpSatisfaction_score;
        _tmpSatisfaction_score = _cursor.getInt(_cursorIndexOfSatisfactionScore);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        final String _tmpImageURL;
        _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpFlow;
        _tmpFlow = _cursor.getString(_cursorIndexOfFlow);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final boolean _tmpEndOfSurvey;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEndOfSurvey);
        _tmpEndOfSurvey = _tmp != 0;
        _result = new FeedbackOptions(_tmpSatisfaction_score,_tmpImagePath,_tmpImageURL,_tmpTitle,_tmpFlow,_tmpMapid,_tmpPk,_tmpEndOfSurvey);
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
  public int getFeedbackOptionSize() {
    // COUNT(*) yields one row even for an empty table, so the 0 fallback below only covers a
    // cursor that has no rows.
    final String _sql = "SELECT COUNT(*) FROM feedback_options";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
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
