/*
 * Implements the employee DAO as SQL against the employees_data table, holding the database handle
 * plus an insert adapter and a delete statement that are each built once in the constructor and
 * reused. The two writes run inside a transaction that is committed only when the statement
 * completes without throwing. The three reads bind their arguments into a pooled query and copy
 * each cursor row, column by column, into an EmployeesData object. They close the cursor and
 * return the query to its pool in a finally block. Every method first checks that it is not
 * running inside a suspending transaction.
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

import leela.feedback.app.models.EmployeesData;

public final class EmployeeDataDao_Impl implements EmployeeDataDao {
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT text and binds one EmployeesData into it for each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmployeesData;

  /**
   * Pooled DELETE statement; every acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveEmployeesData;

  public EmployeeDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployeesData = new EntityInsertionAdapter<EmployeesData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new object left at the default id gets a key
        // from SQLite when id is an integer primary key, while a nonzero id such as 7 is written
        // as given and, under OR REPLACE, overwrites any row it conflicts with.
        return "INSERT OR REPLACE INTO `employees_data`(`id`,`employee_id`,`name`,`profile_pic`,`pin`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeesData value) {
        // Bind indexes start at 1 and follow the column order in the INSERT above, so changing one
        // means changing the other.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.employee_id);
        // Null strings are bound with bindNull because bindString does not accept null.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.profile_pic == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.profile_pic);
        }
        if (value.pin == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pin);
        }
      }
    };
    this.__preparedStmtOfRemoveEmployeesData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM employees_data";
      }
    };
  }

  @Override
  public void insertEmployeeData(EmployeesData employee) {
    // Fails fast when called from inside a suspending transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeesData.insert(employee);
      // Without this flag, endTransaction rolls back; if insert throws, the flag is never set and
      // the row is discarded.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeEmployeesData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEmployeesData.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveEmployeesData.release(_stmt);
    }
  }

  @Override
  public List<EmployeesData> getAllEmployees() {
    final String _sql = "SELECT * FROM employees_data";
    // The query has no arguments; it comes from a pool and is returned to it in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once per query, so the column order of SELECT * does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<EmployeesData> _result = new ArrayList<EmployeesData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeesData _item;
        _item = new EmployeesData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpEmployee_id;
        _tmpEmployee_id = _cursor.getInt(_cursorIndexOfEmployeeId);
        _item.employee_id = _tmpEmployee_id;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpProfile_pic;
        _tmpProfile_pic = _cursor.getString(_cursorIndexOfProfilePic);
        _item.profile_pic = _tmpProfile_pic;
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _item.pin = _tmpPin;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EmployeesData getEmployeeByPin(String employeePin) {
    // A null pin binds NULL, and because pin = NULL is never true in SQL, such a lookup finds no
    // row and returns null.
    final String _sql = "SELECT * FROM employees_data WHERE pin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (employeePin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, employeePin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final EmployeesData _result;
      // Only the first matching row is read: if several employees share a pin the rest are
      // ignored, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new EmployeesData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        final int _tmpEmployee_id;
        _tmpEmployee_id = _cursor.getInt(_cursorIndexOfEmployeeId);
        _result.employee_id = _tmpEmployee_id;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmpProfile_pic;
        _tmpProfile_pic = _cursor.getString(_cursorIndexOfProfilePic);
        _result.profile_pic = _tmpProfile_pic;
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _result.pin = _tmpPin;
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
  public int getEmployeeSize() {
    final String _sql = "SELECT COUNT(*) FROM employees_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) returns exactly one row, even for an empty table, so the 0 fallback is reached
      // only if the cursor comes back empty.
      if(_cursor.moveToFirst()) {
        // The count is read by position 0 because the column has no set name.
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
