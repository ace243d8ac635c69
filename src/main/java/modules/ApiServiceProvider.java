package modules;

import C5.z_2;

import I4.c_2;
import I4.f_2;

import app.network.TssApi;

import com.google.gson.Gson;

public abstract class ApiServiceProvider implements c_2 {
    /**
     * Static entry point that delegates to ApiModule and passes the result through f_2.d.
     */
    public static TssApi provideApiService(ApiModule apiModule, z_2 httpClient, Gson gson) {
        return (TssApi) f_2.d(apiModule.provideApiService(httpClient, gson));
    }
}
