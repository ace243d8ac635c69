/*
 * Creates the Room database and hands out its two DAOs, each taken from the AppDatabase passed in.
 */
package modules;

import android.content.Context;

import androidx.room.Room;

import spotlight.SpotlightHintDao;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.utils.AppDatabase;

public class DatabaseModule {

    AppDatabase provideAppDatabase(Context context) {
        // Each call builds a new instance. When the schema version changes without a migration,
        // Room drops and recreates the tables, so stored data is lost.
        return Room.databaseBuilder(context, AppDatabase.class, "tssmonitoring_db")
                .fallbackToDestructiveMigration()
                .build();
    }

    LogDao provideLogDao(AppDatabase appDatabase) {
        return appDatabase.getLogDao();
    }

    SpotlightHintDao provideSpotlightHintDao(AppDatabase appDatabase) {
        return appDatabase.getSpotlightHintDao();
    }

}
