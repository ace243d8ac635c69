/*
 * Adds a bearer Authorization header to each outgoing OkHttp request, using the access token
 * serialized into SharedPreferences under a fixed key. The token is read again on every request,
 * so a token stored by TokenAuthenticator applies to the next call. With no stored token, or when
 * deserializing throws IOException, the request goes out unchanged.
 */
package app.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.SharedPreferences;

import app.view.ObjectSerializer;

import java.io.IOException;

import sk.valretix.tssmonitoring.model.AccessToken;

public class AuthInterceptor implements Interceptor {

    private SharedPreferences preferences;

    public AuthInterceptor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        AccessToken token = null;
        if(preferences.contains("sk.valretix.tssmonitoring.token")) {
            try {
                token = (AccessToken) ObjectSerializer.deserialize(preferences.getString("sk.valretix.tssmonitoring.token", null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(token == null) {
            return chain.proceed(request);
        }
        // header() replaces any Authorization header already on the request instead of adding a
        // second one.
        Request.Builder builder = request.newBuilder()
                .header("Authorization", "Bearer " + token.getAccessToken());
        return chain.proceed(builder.build());
    }
}
