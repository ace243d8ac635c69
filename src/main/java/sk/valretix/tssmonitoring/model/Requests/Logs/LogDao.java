/*
 * Room data access for stored MyLog rows: insert any number, delete by entity or list, read them
 * all, or read only chosen levels.
 */
package sk.valretix.tssmonitoring.model.Requests.Logs;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;
import java.util.Set;

@Dao
public interface LogDao {
    @Insert
    void insertAll(MyLog... logs);

    @Delete
    void deleteLogs(MyLog... logs);

    @Delete
    void deleteLogs(List<MyLog> logs);

    @Query("SELECT * FROM MyLog")
    List<MyLog> getAll();

    /**
     * Room expands the set into one bound value per element, so any number of levels can be passed
     * in one call.
     */
    @Query("SELECT * FROM MyLog WHERE level IN (:logLevels)")
    List<MyLog> getLogs(Set<String> logLevels);
}
