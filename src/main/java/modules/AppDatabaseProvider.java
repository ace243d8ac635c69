package modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class AppDatabaseProvider implements Factory {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static AppDatabase provideAppDatabase(DatabaseModule databaseModule, Context context) {
        return Preconditions.checkNotNullFromProvides(databaseModule.provideAppDatabase(context));
    }
}
