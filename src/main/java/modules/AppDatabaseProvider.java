package modules;

import android.content.Context;

import I4.c_2;
import I4.f_2;

import sk.valretix.tssmonitoring.utils.AppDatabase;

public abstract class AppDatabaseProvider implements c_2 {
    /**
     * Static entry point that delegates to DatabaseModule and passes the result through f_2.d.
     */
    public static AppDatabase provideAppDatabase(DatabaseModule databaseModule, Context context) {
        return (AppDatabase) f_2.d(databaseModule.provideAppDatabase(context));
    }
}
