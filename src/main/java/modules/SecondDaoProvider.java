package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import spotlight.SpotlightHintDao;

import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class SecondDaoProvider implements Factory {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through f_2.d,
     * then casts.
     */
    public static SpotlightHintDao provideSecondDao(DatabaseModule databaseModule, AppDatabase appDatabase) {
        return (SpotlightHintDao) Preconditions.checkNotNullFromProvides(databaseModule.provideSecondDao(appDatabase));
    }
}
