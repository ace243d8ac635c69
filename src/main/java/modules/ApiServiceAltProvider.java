package modules;

import C5.z_2;

import I4.c_2;
import I4.f_2;

import app.network.TssApi;

import com.google.gson.Gson;

public abstract class ApiServiceAltProvider implements c_2 {
    /**
     * The client passed in becomes the Alt service's client, whatever the parameter is named.
     */
    public static TssApi provideApiServiceAlt(ApiModule apiModule, z_2 httpClient, Gson gson) {
        return (TssApi) f_2.d(apiModule.provideApiServiceAlt(httpClient, gson));
    }
}
