package modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedPreferencesProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static SharedPreferences provideSharedPreferences(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideSharedPreferences(context));
    }
}
