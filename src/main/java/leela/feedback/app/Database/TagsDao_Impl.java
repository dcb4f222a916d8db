/*
 * Stores and reads tag rows in the tags table through Room, implementing the TagsDao contract. The
 * constructor builds the insert adapter and the delete statement once, and every call reuses them.
 * Each write runs a single statement inside its own transaction, which commits only if the
 * statement succeeds. Each read takes a pooled query, walks a cursor into new TagsAvailable
 * objects, and in finally closes the cursor and returns the query to the pool.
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

import leela.feedback.app.models.TagsAvailable;

public final class TagsDao_Impl implements TagsDao {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert: it builds the SQL once and binds each entity's fields into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTagsAvailable;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTags;

  public TagsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagsAvailable = new EntityInsertionAdapter<TagsAvailable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database picks the key, while any other id
        // is written as given; OR REPLACE then overwrites a row that conflicts with it.
        return "INSERT OR REPLACE INTO `tags`(`id`,`tagName`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagsAvailable value) {
        stmt.bindLong(1, value.id);
        // Binding a null string is rejected, so a missing tagName is bound as SQL NULL instead.
        if (value.tagName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tagName);
        }
      }
    };
    this.__preparedStmtOfRemoveTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
  }

  @Override
  public void insertTag(TagsAvailable tagsAvailable) {
    // Room guard that fails fast on a blocking call made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagsAvailable.insert(tagsAvailable);
      // Only a transaction marked successful commits on endTransaction; if insert throws, this
      // line is skipped and the insert rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeTags() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTags.release(_stmt);
    }
  }

  @Override
  public List<TagsAvailable> getAllTags() {
    final String _sql = "SELECT * FROM tags ORDER BY id ASC";
    // Pooled query with zero bind arguments; it must be released after the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
      // Sized to the row count, so an empty table yields an empty list, never null.
      final List<TagsAvailable> _result = new ArrayList<TagsAvailable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagsAvailable _item;
        _item = new TagsAvailable();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString gives null for a NULL tagName, so the item keeps the null that insert allowed.
        _item.tagName = _cursor.getString(_cursorIndexOfTagName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TagsAvailable> getTagsByMapid(int mapid) {
    // The mapid argument is matched against the id column, so rows come back only where id equals
    // mapid; every match shares that id.
    final String _sql = "SELECT * FROM tags WHERE id =? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
      final List<TagsAvailable> _result = new ArrayList<TagsAvailable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagsAvailable _item;
        _item = new TagsAvailable();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.tagName = _cursor.getString(_cursorIndexOfTagName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getFeedbackTagSize() {
    final String _sql = "SELECT COUNT(*) FROM tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, e.g. 0; the else branch covers a cursor
      // with no rows at all.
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
