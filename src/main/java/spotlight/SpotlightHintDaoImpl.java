package spotlight;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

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
    private final LogSerializer __spotlightHistoryConverter = new LogSerializer();

    public SpotlightHintDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSpotlightHint = new EntityInsertionAdapter<SpotlightTarget>(database) {
            public void bind(O0.k_2 statement, SpotlightTarget spotlightHint) {
                // Bind positions 1 to 6 follow the column order in createQuery; a change to one
                // needs the same change in the other.
                statement.n0(1, spotlightHint.id);
                final String hintName = spotlightHint.hintName;
                if (hintName == null) {
                    statement.C(2);
                } else {
                    statement.u(2, hintName);
                }
                statement.n0(3, (long) spotlightHint.showCount);
                statement.n0(4, (long) spotlightHint.showMaxCount);
                // The history is stored as JSON text. A null result is stored as SQL NULL.
                String jsonString = SpotlightHintDaoImpl.this.__spotlightHistoryConverter.toJson(spotlightHint.showTimes);
                if (jsonString == null) {
                    statement.C(5);
                } else {
                    statement.u(5, jsonString);
                }
                // The boolean is stored as 1 or 0.
                statement.n0(6, spotlightHint.isNewSession ? 1 : 0);
            }

            public String createQuery() {
                // OR IGNORE keeps the existing row on a constraint conflict. nullif turns a bound
                // id of 0 into NULL.
                return "INSERT OR IGNORE INTO `SpotlightHint` (`id`,`hintName`,`showCount`,`showMaxCount`,`showTimes`,`isNewSession`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateShowCount = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Every row with this name is updated. A NULL name matches nothing, since "= NULL"
                // is never true in SQL.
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
        this.__preparedStmtOfResetNewSession = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // There is no WHERE clause, so every row is updated.
                return "UPDATE SpotlightHint SET isNewSession = (?)";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    public void resetNewSession(boolean newSession) {
        this.__db.d();
        O0.k_2 statement = this.__preparedStmtOfResetNewSession.acquire();
        statement.n0(1, newSession ? 1 : 0);
        this.__db.e();
        try {
            statement.x();
            this.__db.C();
        } finally {
            this.__db.i();
            // The statement is released in finally so a failed update does not keep the shared
            // statement acquired.
            this.__preparedStmtOfResetNewSession.release(statement);
        }
    }

    public LiveData getAllHints() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM SpotlightHint", 0);
        return this.__db.l().e(new String[]{"SpotlightHint"}, false, new Callable<List>() {
            public List call() {
                String hintName;
                Cursor cursor = M0.c_2.b(SpotlightHintDaoImpl.this.__db, query, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    int idIndex = M0.b_2.e(cursor, "id");
                    int hintNameIndex = M0.b_2.e(cursor, "hintName");
                    int showCountIndex = M0.b_2.e(cursor, "showCount");
                    int showMaxCountIndex = M0.b_2.e(cursor, "showMaxCount");
                    int showTimesIndex = M0.b_2.e(cursor, "showTimes");
                    int newSessionIndex = M0.b_2.e(cursor, "isNewSession");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(hintNameIndex)) {
                            hintName = null;
                        } else {
                            hintName = cursor.getString(hintNameIndex);
                        }
                        int showCount = cursor.getInt(showCountIndex);
                        int showMaxCount = cursor.getInt(showMaxCountIndex);
                        // A NULL column reaches the converter as a null string.
                        String showTimes = cursor.isNull(showTimesIndex) ? null : cursor.getString(showTimesIndex);
                        SpotlightTarget spotlightHint = new SpotlightTarget(hintName, showCount, showMaxCount, SpotlightHintDaoImpl.this.__spotlightHistoryConverter.fromJson(showTimes));
                        // Set after construction because the constructor always sets isNewSession
                        // to true.
                        spotlightHint.id = cursor.getLong(idIndex);
                        spotlightHint.isNewSession = cursor.getInt(newSessionIndex) != 0;
                        arrayList.add(spotlightHint);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    cursor.close();
                }
            }

            protected void finalize() {
                query.v();
            }
        });
    }

    public void insert(SpotlightTarget spotlightHint) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfSpotlightHint.insert(spotlightHint);
            this.__db.C();
        } finally {
            this.__db.i();
        }
    }

    public void updateShowTimes(String hintName, ValueHistory valueHistory) {
        this.__db.d();
        O0.k_2 statement = this.__preparedStmtOfUpdateShowTimes.acquire();
        String jsonString = this.__spotlightHistoryConverter.toJson(valueHistory);
        if (jsonString == null) {
            statement.C(1);
        } else {
            statement.u(1, jsonString);
        }
        // A null name is bound as SQL NULL and so updates no row.
        if (hintName == null) {
            statement.C(2);
        } else {
            statement.u(2, hintName);
        }
        this.__db.e();
        try {
            statement.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateShowTimes.release(statement);
        }
    }

    public void updateShowCount(String hintName, int showCount) {
        this.__db.d();
        O0.k_2 statement = this.__preparedStmtOfUpdateShowCount.acquire();
        statement.n0(1, (long) showCount);
        if (hintName == null) {
            statement.C(2);
        } else {
            statement.u(2, hintName);
        }
        this.__db.e();
        try {
            statement.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateShowCount.release(statement);
        }
    }

    public void updateNewSession(String hintName, boolean newSession) {
        this.__db.d();
        O0.k_2 statement = this.__preparedStmtOfUpdateNewSession.acquire();
        statement.n0(1, newSession ? 1 : 0);
        if (hintName == null) {
            statement.C(2);
        } else {
            statement.u(2, hintName);
        }
        this.__db.e();
        try {
            statement.x();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateNewSession.release(statement);
        }
    }
}
