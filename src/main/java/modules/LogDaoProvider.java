package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class LogDaoProvider implements Factory {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static LogDao provideLogDao(DatabaseModule databaseModule, AppDatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(databaseModule.provideLogDao(appDatabase));
    }
}
