package modules;

import android.content.Context;
import android.content.SharedPreferences;

import I4.c_2;
import I4.f_2;

public abstract class SharedPreferencesProvider implements c_2 {
    /**
     * Static entry point that delegates to AppModule and passes the result through f_2.d.
     */
    public static SharedPreferences provideSharedPreferences(AppModule appModule, Context context) {
        return (SharedPreferences) f_2.d(appModule.provideSharedPreferences(context));
    }
}
