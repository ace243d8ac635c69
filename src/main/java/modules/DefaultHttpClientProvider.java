package modules;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DefaultHttpClientProvider implements Factory {
    /**
     * Static entry point that delegates to ApiModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static OkHttpClient provideDefaultHttpClient(ApiModule apiModule) {
        return Preconditions.checkNotNullFromProvides(apiModule.provideDefaultHttpClient());
    }
}
