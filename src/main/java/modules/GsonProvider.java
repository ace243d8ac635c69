package modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public abstract class GsonProvider implements Factory {
    /**
     * Static entry point that delegates to ApiModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static Gson provideGson(ApiModule apiModule) {
        return Preconditions.checkNotNullFromProvides(apiModule.provideGson());
    }
}
