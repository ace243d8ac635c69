package modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SharedPreferencesProvider implements Factory {
    /**
     * Static entry point that delegates to AppModule and passes the result through f_2.d.
     */
    public static SharedPreferences provideSharedPreferences(AppModule appModule, Context context) {
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(appModule.provideSharedPreferences(context));
    }
}
