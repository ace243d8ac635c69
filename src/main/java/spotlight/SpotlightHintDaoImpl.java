/*
 * Implements the hint DAO on Room against the SpotlightHint table. Each write checks it is not
 * inside a suspending transaction, binds its values and runs in its own transaction; the update
 * methods also release their reusable statement afterwards. Show times are stored as JSON text
 * through LogSerializer in both directions. Reads come back as LiveData that reloads the whole
 * table whenever Room marks it changed.
 */
package spotlight;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.view.LogSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SpotlightHintDaoImpl implements SpotlightHintDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfSpotlightHint;
    private final SharedSQLiteStatement __preparedStmtOfResetNewSession;
    private final SharedSQLiteStatement __preparedStmtOfUpdateNewSession;
    private final SharedSQLiteStatement __preparedStmtOfUpdateShowCount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateShowTimes;
    /**
     * Shared by insert, updateShowTimes and getAllHints for converting ValueHistory to and from
     * text.
     */
    private final LogSerializer __spotlightHistoryConverter = new LogSerializer();

    public SpotlightHintDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Bind positions 1 to 6 follow the column order in createQuery; a null hint name or a null
        // JSON result is stored as SQL NULL, and the session flag as 0 or 1.
        this.__insertionAdapterOfSpotlightHint = new EntityInsertionAdapter<SpotlightTarget>(database) {
            public void bind(SupportSQLiteStatement statement, SpotlightTarget spotlightHint) {
                statement.bindLong(1, spotlightHint.id);
                final String hintName = spotlightHint.hintName;
                if (hintName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, hintName);
                }
                statement.bindLong(3, spotlightHint.showCount);
                statement.bindLong(4, spotlightHint.showMaxCount);
                String jsonString = SpotlightHintDaoImpl.this.__spotlightHistoryConverter.toJson(spotlightHint.showTimes);
                if (jsonString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, jsonString);
                }
                statement.bindLong(6, spotlightHint.isNewSession ? 1 : 0);
            }

            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new SpotlightTarget, whose id starts at
                // 0, lets SQLite assign the key if id is an integer primary key; OR IGNORE skips a
                // row that breaks a constraint without raising an error.
                return "INSERT OR IGNORE INTO `SpotlightHint` (`id`,`hintName`,`showCount`,`showMaxCount`,`showTimes`,`isNewSession`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // In these WHERE clauses a NULL hint name matches no row, because NULL = NULL is not true
        // in SQL, so updating with a null name changes nothing.
        this.__preparedStmtOfUpdateShowCount = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "UPDATE SpotlightHint SET showCount = (?) WHERE hintName = (?)";
            }
        };
        this.__preparedStmtOfUpdateShowTimes = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "UPDATE SpotlightHint SET showTimes = (?) WHERE hintName = (?)";
            }
        };
        this.__preparedStmtOfUpdateNewSession = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "UPDATE SpotlightHint SET isNewSession = (?) WHERE hintName = (?)";
            }
        };
        // Has no WHERE clause, so it sets the flag on every row.
        this.__preparedStmtOfResetNewSession = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "UPDATE SpotlightHint SET isNewSession = (?)";
            }
        };
    }

    /**
     * Lists no further converter classes for Room to supply.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    public void resetNewSession(boolean newSession) {
        // Room's guard against running this blocking write from within a coroutine transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfResetNewSession.acquire();
        statement.bindLong(1, newSession ? 1 : 0);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the shared statement even when the update throws, so
            // the next acquire can reuse it.
            this.__preparedStmtOfResetNewSession.release(statement);
        }
    }

    public LiveData getAllHints() {
        // Takes zero bind arguments; the query object is released only in finalize, once the
        // callable is collected, so it stays usable for every reload.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SpotlightHint", 0);
        // The callable reruns whenever Room reports that the SpotlightHint table changed.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"SpotlightHint"}, false, new Callable<List>() {
            public List call() {
                String hintName;
                Cursor cursor = DBUtil.query(SpotlightHintDaoImpl.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name, so a missing column throws instead of
                    // reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int hintNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hintName");
                    int showCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showCount");
                    int showMaxCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showMaxCount");
                    int showTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTimes");
                    int newSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isNewSession");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(hintNameIndex)) {
                            hintName = null;
                        } else {
                            hintName = cursor.getString(hintNameIndex);
                        }
                        int showCount = cursor.getInt(showCountIndex);
                        int showMaxCount = cursor.getInt(showMaxCountIndex);
                        String showTimes = cursor.isNull(showTimesIndex) ? null : cursor.getString(showTimesIndex);
                        SpotlightTarget spotlightHint = new SpotlightTarget(hintName, showCount, showMaxCount, SpotlightHintDaoImpl.this.__spotlightHistoryConverter.fromJson(showTimes));
                        // The constructor sets isNewSession to true, so id and the stored flag are
                        // copied in afterwards; any nonzero flag reads as true.
                        spotlightHint.id = cursor.getLong(idIndex);
                        spotlightHint.isNewSession = cursor.getInt(newSessionIndex) != 0;
                        arrayList.add(spotlightHint);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even if mapping a row throws.
                    cursor.close();
                }
            }

            protected void finalize() {
                query.release();
            }
        });
    }

    public void insert(SpotlightTarget spotlightHint) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            this.__insertionAdapterOfSpotlightHint.insert(spotlightHint);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void updateShowTimes(String hintName, ValueHistory valueHistory) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateShowTimes.acquire();
        // A null JSON result is stored as NULL, clearing the stored history.
        String jsonString = this.__spotlightHistoryConverter.toJson(valueHistory);
        if (jsonString == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, jsonString);
        }
        if (hintName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, hintName);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateShowTimes.release(statement);
        }
    }

    public void updateShowCount(String hintName, int showCount) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateShowCount.acquire();
        // The count is written as given; this method does not add to the stored value.
        statement.bindLong(1, showCount);
        if (hintName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, hintName);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateShowCount.release(statement);
        }
    }

    public void updateNewSession(String hintName, boolean newSession) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateNewSession.acquire();
        // Stored as 1 for true and 0 for false, matching how getAllHints reads it back.
        statement.bindLong(1, newSession ? 1 : 0);
        if (hintName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, hintName);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNewSession.release(statement);
        }
    }
}
