package modules;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.TssApi;

import com.google.gson.Gson;

public abstract class ApiServiceProvider implements Factory {
    /**
     * Static entry point that delegates to ApiModule and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static TssApi provideApiService(ApiModule apiModule, OkHttpClient httpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(apiModule.provideApiService(httpClient, gson));
    }
}
