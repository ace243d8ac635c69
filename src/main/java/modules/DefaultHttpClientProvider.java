package modules;

import C5.z_2;

import I4.c_2;
import I4.f_2;

public abstract class DefaultHttpClientProvider implements c_2 {
    /**
     * Static entry point that delegates to ApiModule and passes the result through f_2.d.
     */
    public static z_2 provideDefaultHttpClient(ApiModule apiModule) {
        return (z_2) f_2.d(apiModule.provideDefaultHttpClient());
    }
}
