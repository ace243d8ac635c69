package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import spotlight.SpotlightHintDao;

import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class SpotlightHintDaoProvider implements Factory {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static SpotlightHintDao provideSpotlightHintDao(DatabaseModule databaseModule, AppDatabase appDatabase) {
        // The caller supplies the database. If the DAO comes back null, this throws instead of
        // injecting null.
        return Preconditions.checkNotNullFromProvides(databaseModule.provideSpotlightHintDao(appDatabase));
    }
}
