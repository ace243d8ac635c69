/*
 * Stores and reads MyLog rows in a Room SQLite table behind the LogDao interface. Inserts and
 * deletes run inside a transaction on the shared RoomDatabase, using two statement adapters built
 * once in the constructor. Reads acquire a RoomSQLiteQuery, walk the cursor and rebuild MyLog
 * objects. LogSerializer converts level, category and payload to text when writing and back when
 * reading, so the strings it writes must be ones its parsers accept. getAll and getLogs map rows
 * in the same way and differ only in their WHERE clause.
 */
package sk.valretix.tssmonitoring.model.Requests.Logs;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.view.LogSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import sk.valretix.tssmonitoring.descriptors.LogCategoryDescriptor;
import sk.valretix.tssmonitoring.descriptors.LogLevelDescriptor;

@SuppressWarnings("unchecked")
public final class LogDao_Impl implements LogDao {
  /**
   * The database that every transaction and query in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Binds a MyLog into the INSERT statement; the constructor creates it once and each insert call
   * reuses it.
   */
  private final EntityInsertionAdapter<MyLog> __insertionAdapterOfMyLog;

  /**
   * Binds only the primary key into the DELETE statement.
   */
  private final EntityDeletionOrUpdateAdapter<MyLog> __deletionAdapterOfMyLog;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyLog = new EntityInsertionAdapter<MyLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to a new log,
        // while a nonzero id is stored as given. OR ABORT makes a duplicate id throw, and through
        // insertAll that rolls back the whole batch.
        return "INSERT OR ABORT INTO `MyLog` (`id`,`time`,`level`,`category`,`message`,`comment`,`payload_type`,`payload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLog value) {
        // Binds the primitive id. For a MyLog that was never stored it is 0, which the nullif in
        // the query replaces with NULL.
        stmt.bindLong(1, value.id);
        // Each nullable column is checked first and bound with bindNull, since bindString and the
        // other bind methods take non-null values.
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getTime());
        }
        final String _tmp;
        // The level is stored as the name LogSerializer returns for it, and a null name is stored
        // as NULL; the category below follows the same steps.
        _tmp = LogSerializer.getLevelName(value.getLevel());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = LogSerializer.getCategoryName(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessage());
        }
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getPayloadType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayloadType());
        }
        final String _tmp_2;
        // The whole payload goes into one text column, built by payloadToString and turned back
        // into an object by parsePayload in the readers.
        _tmp_2 = LogSerializer.payloadToString(value.getPayload());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Deletes by primary key only, so the other fields of the passed MyLog play no part.
    this.__deletionAdapterOfMyLog = new EntityDeletionOrUpdateAdapter<MyLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MyLog` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLog value) {
        // No row can have id 0 because inserts turn 0 into a new rowid, so deleting a log whose id
        // is still 0 matches nothing.
        stmt.bindLong(1, value.id);
      }
    };
  }

  /**
   * Returns an empty list because every column conversion here is done by direct LogSerializer
   * calls, not by converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(MyLog... logs) {
    __db.assertNotSuspendingTransaction();
    // All logs are inserted in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyLog.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(MyLog... logs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per log, and the surrounding transaction commits them
      // together.
      __deletionAdapterOfMyLog.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogs(List<MyLog> logs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMyLog.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyLog> getAll() {
    // Reads every row without an ORDER BY, so the list comes back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM MyLog";
    // Takes a pooled query object with no arguments; the finally block releases it so the pool
    // gets it back even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, without copying it and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails if
      // the table lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      // Presized to the row count, so the list does not grow while rows are added.
      final List<MyLog> _result = new ArrayList<MyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyLog _item;
        final Double _tmpTime;
        // time is nullable, so it is checked with isNull first and a NULL column stays a null
        // Double rather than becoming a number.
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
        }
        final LogLevelDescriptor _tmpLevel;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLevel);
        }
        // The stored level text, or null, goes to LogSerializer to rebuild the descriptor; the
        // category below is rebuilt the same way.
        _tmpLevel = LogSerializer.toLevelDescriptor(_tmp);
        final LogCategoryDescriptor _tmpCategory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
        }
        _tmpCategory = LogSerializer.toCategoryDescriptor(_tmp_1);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpPayloadType;
        if (_cursor.isNull(_cursorIndexOfPayloadType)) {
          _tmpPayloadType = null;
        } else {
          _tmpPayloadType = _cursor.getString(_cursorIndexOfPayloadType);
        }
        final Payload _tmpPayload;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPayload);
        }
        // The payload text is parsed back into a Payload object, reversing payloadToString from
        // the insert.
        _tmpPayload = LogSerializer.parsePayload(_tmp_2);
        // The constructor has no id parameter, so the id is set on the built object afterwards.
        _item = new MyLog(_tmpTime,_tmpLevel,_tmpCategory,_tmpMessage,_tmpComment,_tmpPayloadType,_tmpPayload);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MyLog> getLogs(Set<String> logLevels) {
    // The SQL is built on each call because the IN list needs one placeholder per requested level.
    // For example, two levels give SELECT * FROM MyLog WHERE level IN (?,?) with two arguments,
    // and an empty set gives IN () with none.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM MyLog WHERE level IN (");
    final int _inputSize = logLevels.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1 and follow the set's iteration order. A null element is bound as
    // NULL, and under IN it matches no row.
    int _argIndex = 1;
    for (String _item : logLevels) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // From here on, the row mapping is identical to getAll.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      final List<MyLog> _result = new ArrayList<MyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyLog _item_1;
        final Double _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
        }
        final LogLevelDescriptor _tmpLevel;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLevel);
        }
        _tmpLevel = LogSerializer.toLevelDescriptor(_tmp);
        final LogCategoryDescriptor _tmpCategory;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
        }
        _tmpCategory = LogSerializer.toCategoryDescriptor(_tmp_1);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpPayloadType;
        if (_cursor.isNull(_cursorIndexOfPayloadType)) {
          _tmpPayloadType = null;
        } else {
          _tmpPayloadType = _cursor.getString(_cursorIndexOfPayloadType);
        }
        final Payload _tmpPayload;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPayload);
        }
        _tmpPayload = LogSerializer.parsePayload(_tmp_2);
        _item_1 = new MyLog(_tmpTime,_tmpLevel,_tmpCategory,_tmpMessage,_tmpComment,_tmpPayloadType,_tmpPayload);
        // The id is set after construction, as in getAll.
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
