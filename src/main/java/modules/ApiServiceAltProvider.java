/*
 * Exposes ApiModule's alternate TssApi through a static method that throws, via Dagger's null
 * check, if the module returns null.
 */
package modules;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.TssApi;

import com.google.gson.Gson;

public abstract class ApiServiceAltProvider implements Factory {
    public static TssApi provideApiServiceAlt(ApiModule apiModule, OkHttpClient httpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(apiModule.provideApiServiceAlt(httpClient, gson));
    }
}
