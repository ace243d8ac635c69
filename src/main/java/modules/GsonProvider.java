package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public abstract class GsonProvider implements Factory {
    /**
     * Static entry point that delegates to ApiModule and passes the result through f_2.d.
     */
    public static Gson provideGson(ApiModule apiModule) {
        return (Gson) Preconditions.checkNotNullFromProvides(apiModule.provideGson());
    }
}
