package modules;

import I4.c_2;
import I4.f_2;

import com.google.gson.Gson;

public abstract class GsonProvider implements c_2 {
    /**
     * Static entry point that delegates to ApiModule and passes the result through f_2.d.
     */
    public static Gson provideGson(ApiModule apiModule) {
        return (Gson) f_2.d(apiModule.provideGson());
    }
}
