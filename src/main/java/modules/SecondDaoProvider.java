package modules;

import I4.c_2;
import I4.f_2;

import spotlight.SpotlightHintDao;

import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class SecondDaoProvider implements c_2 {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through f_2.d,
     * then casts.
     */
    public static SpotlightHintDao provideSecondDao(DatabaseModule databaseModule, AppDatabase appDatabase) {
        return (SpotlightHintDao) f_2.d(databaseModule.provideSecondDao(appDatabase));
    }
}
