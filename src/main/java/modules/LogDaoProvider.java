package modules;

import I4.c_2;
import I4.f_2;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class LogDaoProvider implements c_2 {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through f_2.d,
     * then casts.
     */
    public static LogDao provideLogDao(DatabaseModule databaseModule, AppDatabase appDatabase) {
        return (LogDao) f_2.d(databaseModule.provideLogDao(appDatabase));
    }
}
