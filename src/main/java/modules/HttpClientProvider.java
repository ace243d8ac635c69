package modules;

import C5.z_2;

import I4.c_2;
import I4.f_2;

import app.network.AuthInterceptor;
import app.network.TokenAuthenticator;
import app.view.OfflineInterceptor;

public abstract class HttpClientProvider implements c_2 {
    /**
     * Passes the three network components through in the same order that
     * ApiModule.provideHttpClient takes them.
     */
    public static z_2 provideHttpClient(ApiModule apiModule, TokenAuthenticator tokenAuthenticator, AuthInterceptor authInterceptor, OfflineInterceptor offlineInterceptor) {
        return (z_2) f_2.d(apiModule.provideHttpClient(tokenAuthenticator, authInterceptor, offlineInterceptor));
    }
}
