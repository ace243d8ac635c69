/*
 * Passes the authenticator and both interceptors to ApiModule.provideHttpClient and returns the
 * client, throwing through Dagger's null check if the module yields null.
 */
package modules;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.network.AuthInterceptor;
import app.network.TokenAuthenticator;
import app.view.OfflineInterceptor;

public abstract class HttpClientProvider implements Factory {
    public static OkHttpClient provideHttpClient(ApiModule apiModule, TokenAuthenticator tokenAuthenticator, AuthInterceptor authInterceptor, OfflineInterceptor offlineInterceptor) {
        return Preconditions.checkNotNullFromProvides(apiModule.provideHttpClient(tokenAuthenticator, authInterceptor, offlineInterceptor));
    }
}
