/*
 * Room database declaring accessors for the log DAO and the spotlight hint DAO.
 */
package sk.valretix.tssmonitoring.utils;

import androidx.room.RoomDatabase;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract LogDao getLogDao();
    public abstract spotlight.SpotlightHintDao getSpotlightHintDao();

}
